/*
 * Covers the "Adnova" adapter for banners and interstitials through the mediation stack. A banner
 * with an "id" must load and one without must fail. The interstitial is checked only up to its
 * shown event.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;

import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdnovaAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        // This line item carries both an "id" and a "size"; the failing item below has neither.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Adnova\",\"duration\":30,\"id\":\"adnova-banner\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Adnova"), app.events);
        adView.onDestroy();

        // This is a fresh app whose line item lacks "id"; the only expected event is the failure.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Adnova\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Adnova"), noId.events);
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Adnova\",\"duration\":0,\"id\":\"adnova-inters\"}"));
        app.requestAndShowInterstitial();
        // Only two events are awaited, since the expected list ends at the shown event.
        app.runUntil(2, 2000);

        // The adapter reports shown itself when it shows a ready ad, and no dismissal.
        assertEquals(Arrays.asList("loaded Adnova", "shown Adnova"), app.events);
    }
}
