/*
 * Tests the "Cauly" banner and interstitial and the "CaulyCustom" key. The banner checks cover the
 * SDK view's visibility and the click message on the adapter view, and a pause and resume before
 * the looper runs. The custom ad is checked through its web view and the SDK's impression list.
 * Each case is also run without an "id" and must then fail.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyCustomAd;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.adapter.BaseAdView;
import com.zensatia.ads.mediation.adapter.cauly.R;
import com.zensatia.ads.mediation.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaulyAdapterTest {

    @Test
    public void bannerIsShownOnceLoadedAndFailsWithoutAnId() throws Exception {
        // For this key the "id" field holds the value passed to the SDK, here "cauly-app".
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Cauly\",\"duration\":30,\"id\":\"cauly-app\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Cauly"), app.events);
        // The banner stays hidden until a chargeable ad came.
        CaulyAdView sdkView = (CaulyAdView) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        // After loading, the SDK view must be visible.
        assertEquals(View.VISIBLE, sdkView.getVisibility());
        // A tap opens the landing screen, and is reported as the banner's click.
        List<Integer> messages = AdapterTestSupport.adapterMessages((BaseAdView) app.container().getChildAt(0));
        sdkView.performClick();
        // Idling the main looper delivers the click message before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Constants.BANNER_CLICKED), messages);
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Cauly\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Cauly"), noId.events);
    }

    @Test
    public void bannerResumedBeforeItsAdCameIsShownOnceItLoads() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport("");
        // The adapter's CaulyAdView is named in full because the SDK's CaulyAdView is imported
        // under the simple name.
        com.zensatia.ads.mediation.adapter.CaulyAdView banner = new com.zensatia.ads.mediation.adapter.CaulyAdView(app.activity);
        List<Integer> messages = AdapterTestSupport.adapterMessages(banner);
        // Here the id goes in the second map of the AdContext, and the first map stays empty.
        banner.load(new AdContext(new HashMap<String, String>(),
                Collections.singletonMap("id", "cauly-app"), null, AdType.BANNER));
        // Pausing and resuming before the looper runs sets up the case where the ad arrives after
        // the resume.
        banner.onPause();
        banner.onResume();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one BANNER_SUCCESS is expected after the pause and resume.
        assertEquals(Arrays.asList(Constants.BANNER_SUCCESS), messages);
        // The child at index 0 is the SDK view, and it must be visible once the ad has loaded.
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
    }

    @Test
    public void customAdShowsTheFirstAdsImageAndReportsItsImpression() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"CaulyCustom\",\"duration\":30,\"id\":\"cauly-app\"}"));
        app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded CaulyCustom"), app.events);
        // Without a "height" the custom layout is used: its web view shows the ad's image.
        WebView webView = app.container().findViewById(R.id.cauly_custom_webview);
        // The SDK view is the first child of the adapter view.
        CaulyCustomAd sdkView = (CaulyCustomAd) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        // Only the first entry of the ads list is used, and its "image" value is the URL the web
        // view must have loaded.
        String image = (String) sdkView.getAdsList().get(0).get("image");
        assertEquals(image, shadowOf(webView).getLastLoadedUrl());
        // The impressions list must hold just the first ad's id, once.
        assertEquals(Collections.singletonList(sdkView.getAdsList().get(0).get("id")), sdkView.getImpressions());
    }

    @Test
    public void interstitialLoadsAndIsDismissedAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Cauly\",\"duration\":0,\"id\":\"cauly-app\"}"));
        app.requestAndShowInterstitial();
        // Two events are awaited because the expected list has no shown entry.
        app.runUntil(2, 2000);

        // The adapter reports no shown event: the SDK's listener has none.
        assertEquals(Arrays.asList("loaded Cauly", "dismissed Cauly"), app.events);

        // The same key without "id" must yield only a failure event.
        AdapterTestSupport noId = new AdapterTestSupport(interstitialSlot("{\"key\":\"Cauly\",\"duration\":0}"));
        noId.requestAndShowInterstitial();
        // One event is awaited, since a failure is the only entry expected.
        noId.runUntil(1, 2000);

        assertEquals(Arrays.asList("failed Cauly"), noId.events);
    }
}
