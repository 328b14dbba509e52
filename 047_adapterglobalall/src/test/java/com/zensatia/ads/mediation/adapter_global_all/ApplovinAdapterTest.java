/*
 * Covers the "Applovin" adapter for banners and interstitials. The banner check also reads the SDK
 * view's layout params, to confirm how the line item's "size" is turned into pixel or
 * layout-constant values. Without an "id" the banner must fail. The interstitial must report load,
 * show and dismissal in order.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ApplovinAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        // The size "-1x50" gives width -1 and height 50. The assertions below expect -1 as
        // MATCH_PARENT, which has the value -1, and 50dp converted to pixels.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Applovin\",\"duration\":30,\"id\":\"max-banner\",\"size\":\"-1x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Applovin"), app.events);
        // A negative size value is kept as a layout constant; the other is turned from dp into px.
        MaxAdView sdkView = (MaxAdView) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, sdkView.getLayoutParams().width);
        // The height is compared after pxFromDP and an int cast, so the check does not depend on
        // screen density.
        assertEquals((int) DeviceUtil.pxFromDP(app.activity, 50), sdkView.getLayoutParams().height);
        adView.onDestroy();

        // Without "id" the same key must produce only a failure event.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Applovin\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Applovin"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Applovin\",\"duration\":0,\"id\":\"max-inters\"}"));
        app.requestAndShowInterstitial();
        // Three events are awaited because the expected list holds three entries.
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Applovin", "shown Applovin", "dismissed Applovin"), app.events);
    }
}
