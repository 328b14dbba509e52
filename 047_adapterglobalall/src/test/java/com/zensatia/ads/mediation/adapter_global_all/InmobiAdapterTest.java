/*
 * Checks that the Inmobi banner adapter needs both a placement "id" and "app.id". With both, the
 * banner loads. With only the placement id, the same slot reports one failure. The two slots
 * differ only in "app.id", so that key alone decides the outcome.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InmobiAdapterTest {

    @Test
    public void bannerLoadsOnceTheSdkIsInitialisedWithTheAppId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Inmobi\",\"duration\":30,\"id\":\"1500000001\",\"app.id\":\"inmobi-account\"}"));
        AdManagerAdView adView = app.startBanner();
        // Waits for one event within 3000 ms, which is the load that follows the SDK
        // initialisation.
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Inmobi"), app.events);
        adView.onDestroy();

        // onCreated initialises the SDK with "app.id"; without one the SDK loads nothing.
        AdapterTestSupport noAppId = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Inmobi\",\"duration\":30,\"id\":\"1500000001\"}"));
        noAppId.startBanner();
        noAppId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Inmobi"), noAppId.events);
    }
}
