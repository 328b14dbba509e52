/*
 * Robolectric test for the Adlib banner adapter through AdapterTestSupport. A line item with an id
 * and an app.id loads. Its SDK view gets the half-banner size because the line item's type is
 * MEDIUM_RECTANGLE, whatever its "size" says. A line item without an id fails.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.nhnace.adlib.AdlibAdSize;
import com.nhnace.adlib.AdlibAdView;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdlibAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        // A medium-rectangle line item gets the half-banner size whatever its "size" says.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Adlib\",\"duration\":30,\"id\":\"adlib-unit\",\"app.id\":\"adlib-app\","
                        + "\"type\":\"MEDIUM_RECTANGLE\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Adlib"), app.events);
        // The adapter's view is first in the container, and the SDK's AdlibAdView is first inside
        // it.
        AdlibAdView sdkView = (AdlibAdView) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        // The line item asks for 320x50, yet the SDK view reports AD_SIZE_HALF_BANNER.
        assertEquals(AdlibAdSize.AD_SIZE_HALF_BANNER, sdkView.getAdSize());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Adlib\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Adlib"), noId.events);
    }
}
