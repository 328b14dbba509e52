/*
 * Covers the "Bidmad" banner, the "BidmadNative" key and the "Bidmad" interstitial through the
 * mediation stack. Each banner kind must load with an "id" and fail without one. The native case
 * checks the headline view from the Bidmad adapter's resources. The interstitial must report load,
 * show and dismissal in that order.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.bidmad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BidmadAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        // Only "id" and "duration" are given; this banner item has no "size".
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Bidmad\",\"duration\":30,\"id\":\"bidmad-banner\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Bidmad"), app.events);
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Bidmad\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Bidmad"), noId.events);
    }

    @Test
    public void nativeShowsTheAdsLayoutAndFailsWithoutAnId() throws Exception {
        // "BidmadNative" runs through the same banner slot as the plain banner.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"BidmadNative\",\"duration\":30,\"id\":\"bidmad-native\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded BidmadNative"), app.events);
        TextView headline = app.container().findViewById(R.id.ad_headline);
        // The expected headline is built from the line item's id, showing that the id reached the
        // rendered ad.
        assertEquals("Headline of bidmad-native", headline.getText().toString());
        adView.onDestroy();

        // A fresh app without "id" must yield only a failure event for the native key.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"BidmadNative\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed BidmadNative"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        // The interstitial item uses "duration" 0.
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Bidmad\",\"duration\":0,\"id\":\"bidmad-inters\"}"));
        app.requestAndShowInterstitial();
        // Three events are awaited, matching the three entries in the expected list.
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Bidmad", "shown Bidmad", "dismissed Bidmad"), app.events);
    }
}
