/*
 * Robolectric tests for the Adcolony adapter through AdapterTestSupport. A banner line item with
 * an "id" loads and places the SDK's AdColonyAdView, while one without an id fails. An
 * interstitial line item loads, shows and is dismissed.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.adcolony.sdk.AdColonyAdView;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdcolonyAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Adcolony\",\"duration\":30,\"id\":\"zone-banner\",\"app.id\":\"app-colony\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Adcolony"), app.events);
        // The adapter's view sits first in the container, and the SDK view sits first inside it.
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof AdColonyAdView);
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Adcolony\",\"duration\":30,\"app.id\":\"app-colony\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Adcolony"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Adcolony\",\"duration\":0,\"id\":\"zone-inters\",\"app.id\":\"app-colony\"}"));
        app.requestAndShowInterstitial();
        // Waits up to 2000 ms for the three events: loaded, shown and dismissed.
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Adcolony", "shown Adcolony", "dismissed Adcolony"), app.events);
    }
}
