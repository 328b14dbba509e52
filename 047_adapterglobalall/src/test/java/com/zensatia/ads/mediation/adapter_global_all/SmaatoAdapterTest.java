/*
 * Tests the "Smaato" banner and interstitial adapters and the "SmaatoNative" adapter, with one
 * AdapterTestSupport per run. The banner and native cases load with "app.id" and "id" and check
 * the view the adapter placed. They then expect a single failure from an item with neither key.
 * The interstitial case requests and shows in one step and expects load, show and dismissal in
 * that order.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.smaato.sdk.banner.widget.BannerView;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.smaato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmaatoAdapterTest {

    @Test
    public void bannerLoadsWithAnAdSpaceIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Smaato\",\"duration\":30,\"app.id\":\"sm-pub\",\"id\":\"sm-banner\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Smaato"), app.events);
        // The SDK's BannerView is the adapter view's first child.
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof BannerView);
        adView.onDestroy();

        // This failing item lacks "app.id" as well as "id", so it does not isolate which of the
        // two is required.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Smaato\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Smaato"), noId.events);
    }

    @Test
    public void nativeShowsTheAdsAssetsAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"SmaatoNative\",\"duration\":30,\"app.id\":\"sm-pub\",\"id\":\"sm-native\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded SmaatoNative"), app.events);
        TextView title = app.container().findViewById(R.id.na_title);
        // The title "Ad sm-native" carries the line item id, which shows the adapter rendered the
        // requested ad.
        assertEquals("Ad sm-native", title.getText().toString());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"SmaatoNative\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed SmaatoNative"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Smaato\",\"duration\":0,\"app.id\":\"sm-pub\",\"id\":\"sm-inters\"}"));
        app.requestAndShowInterstitial();
        // Three events are awaited, with 2000 as the limit, because the show and the dismissal
        // follow the load.
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Smaato", "shown Smaato", "dismissed Smaato"), app.events);
    }
}
