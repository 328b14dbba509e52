/*
 * Tests the "Vungle" interstitial adapter: a full item loads and shows, and an item without "id"
 * fails, each in its own AdapterTestSupport.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VungleAdapterTest {

    @Test
    public void interstitialLoadsAndShowsAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Vungle\",\"duration\":0,\"app.id\":\"vungle-app\",\"id\":\"vungle-inters\"}"));
        app.requestAndShowInterstitial();
        // Only two events are awaited, because no dismissal is expected.
        app.runUntil(2, 2000);

        // The adapter reports no dismissal.
        assertEquals(Arrays.asList("loaded Vungle", "shown Vungle"), app.events);

        AdapterTestSupport noId = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Vungle\",\"duration\":0,\"app.id\":\"vungle-app\"}"));
        noId.requestAndShowInterstitial();
        // Keeps "app.id", so the missing "id" alone fails the load, and only one event is awaited.
        noId.runUntil(1, 2000);

        assertEquals(Arrays.asList("failed Vungle"), noId.events);
    }
}
