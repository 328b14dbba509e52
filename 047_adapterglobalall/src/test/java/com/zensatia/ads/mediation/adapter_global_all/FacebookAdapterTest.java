/*
 * Checks two Facebook adapters selected by line-item key. "Facebook" places the SDK's AdView
 * banner, and "FacebookNative" fills the adapter's own layout from a native ad. Each test first
 * loads with an "id" and then repeats the slot without one, expecting exactly one failure event.
 * The native headline text depends on the ad the SDK returns for the placement id.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.facebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdapterTest {

    @Test
    public void bannerLoadsWithAPlacementIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Facebook\",\"duration\":30,\"id\":\"fb-banner\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Facebook"), app.events);
        // The SDK AdView is the first child of the adapter view, which is the container's first
        // child.
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof AdView);
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Facebook\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Facebook"), noId.events);
    }

    @Test
    public void nativeShowsTheAdsAssetsAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"FacebookNative\",\"duration\":30,\"id\":\"fb-native\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded FacebookNative"), app.events);
        // The headline view comes from the adapter's layout, found by its resource id in the
        // facebook adapter's R class.
        TextView headline = app.container().findViewById(R.id.ad_headline);
        // The headline carries the placement id, so "fb-native" yields "Ad fb-native". This
        // confirms that the native ad for this placement was bound.
        assertEquals("Ad fb-native", headline.getText().toString());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"FacebookNative\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed FacebookNative"), noId.events);
    }
}
