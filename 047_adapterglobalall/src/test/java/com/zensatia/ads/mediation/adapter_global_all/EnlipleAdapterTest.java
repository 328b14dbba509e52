/*
 * Checks the Enliple adapter. A banner slot with "app.id", "id" and "size" should show the SDK's
 * RectBannerView, and the same slot without ids should fail. An interstitial should run through
 * loaded, shown and dismissed. The last test checks that an interstitial failure is held back
 * until the line item's "fail_timeout" has passed, rather than reported at once.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.mobon.sdk.RectBannerView;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EnlipleAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Enliple\",\"duration\":30,\"app.id\":\"en-app\",\"id\":\"en-banner\",\"size\":\"320x100\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Enliple"), app.events);
        // The RectBannerView sits inside the adapter view, which is the mediation container's
        // first child.
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof RectBannerView);
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Enliple\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Enliple"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Enliple\",\"duration\":0,\"app.id\":\"en-app\",\"id\":\"en-inters\"}"));
        app.requestAndShowInterstitial();
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Enliple", "shown Enliple", "dismissed Enliple"), app.events);
    }

    @Test
    public void interstitialFailureIsReportedAfterTheFailTimeout() throws Exception {
        AdapterTestSupport noId = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Enliple\",\"duration\":0,\"fail_timeout\":\"1500\"}"));
        noId.requestAndShowInterstitial();
        // After 1000 ms, still short of 1500, the failure must not have been reported yet.
        noId.runUntil(1, 1000);
        assertEquals(Collections.emptyList(), noId.events);

        // A second wait of up to 3000 ms goes past the 1500 ms timeout, so the single failure
        // event appears.
        noId.runUntil(1, 3000);
        assertEquals(Arrays.asList("failed Enliple"), noId.events);
    }
}
