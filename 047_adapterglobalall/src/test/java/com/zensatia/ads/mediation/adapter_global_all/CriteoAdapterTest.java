/*
 * Checks the Criteo adapter for banners and interstitials. Each test first runs a slot with the
 * ids the adapter needs and checks its events and views. It then runs a second slot without "id"
 * and expects one "failed Criteo" event. AdapterTestSupport records every event as an "action key"
 * string in its events list.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.criteo.publisher.CriteoBannerView;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CriteoAdapterTest {

    @Test
    public void bannerLoadsAgainInTheSameViewAndFailsWithoutAnId() throws Exception {
        // A one-second duration makes the rotation load the same adapter a second time.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Criteo\",\"duration\":1,\"id\":\"criteo-banner\",\"pub.id\":\"criteo-pub\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        // Two events are awaited within 5000 ms. The 1-second duration lets the rotation reach the
        // same Criteo line item again well inside that limit.
        app.runUntil(2, 5000);

        assertEquals(Arrays.asList("loaded Criteo", "loaded Criteo"), app.events);
        // The reused SDK view is still shown in the adapter's view after the second load.
        ViewGroup adapterView = (ViewGroup) app.container().getChildAt(0);
        // A count of exactly one child shows that the second load does not add another view next
        // to the first.
        assertEquals(1, adapterView.getChildCount());
        assertTrue(adapterView.getChildAt(0) instanceof CriteoBannerView);
        adView.onDestroy();

        // This slot has neither "id" nor "pub.id", so nothing is loaded and the rotation reports a
        // failure instead.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Criteo\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Criteo"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissedAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Criteo\",\"duration\":0,\"id\":\"criteo-inters\",\"pub.id\":\"criteo-pub\"}"));
        app.requestAndShowInterstitial();
        // Three events are needed here, because one interstitial runs through loaded, shown and
        // dismissed in that order.
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Criteo", "shown Criteo", "dismissed Criteo"), app.events);

        AdapterTestSupport noId = new AdapterTestSupport(interstitialSlot("{\"key\":\"Criteo\",\"duration\":0}"));
        noId.requestAndShowInterstitial();
        noId.runUntil(1, 2000);

        assertEquals(Arrays.asList("failed Criteo"), noId.events);
    }
}
