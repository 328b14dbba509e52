/*
 * Tests the "Tnk" banner and interstitial adapters and the "TnkNative" adapter, including the size
 * of its medium rectangle. Each test loads from a line item that has an "id" and checks the view
 * or the event sequence. Most then expect one failure event from an item without "id". The medium
 * rectangle case compares the layout params with 300 by 250 scaled by the activity's display
 * density.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.tnkfactory.ad.BannerAdView;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.tnk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TnkAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Tnk\",\"duration\":30,\"pub.id\":\"tnk-pub\",\"id\":\"tnk-banner\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Tnk"), app.events);
        // The SDK's BannerAdView is the adapter view's first child.
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof BannerAdView);
        adView.onDestroy();

        // Keeps "pub.id", so the missing "id" alone causes this failure.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Tnk\",\"duration\":30,\"pub.id\":\"tnk-pub\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Tnk"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissedAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Tnk\",\"duration\":0,\"pub.id\":\"tnk-pub\",\"id\":\"tnk-inters\"}"));
        app.requestAndShowInterstitial();
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Tnk", "shown Tnk", "dismissed Tnk"), app.events);

        // This interstitial item omits "pub.id" as well as "id".
        AdapterTestSupport noId = new AdapterTestSupport(interstitialSlot("{\"key\":\"Tnk\",\"duration\":0}"));
        noId.requestAndShowInterstitial();
        // Only one event is awaited, because the test expects nothing after the failure.
        noId.runUntil(1, 2000);

        assertEquals(Arrays.asList("failed Tnk"), noId.events);
    }

    @Test
    public void nativeShowsTheAdInItsLayoutAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"TnkNative\",\"duration\":30,\"pub.id\":\"tnk-pub\",\"id\":\"tnk-native\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded TnkNative"), app.events);
        // The title sits under R.id.native_ad_title in this adapter's own layout, unlike the
        // na_title id read in other adapter tests.
        TextView title = app.container().findViewById(R.id.native_ad_title);
        assertEquals("Ad of tnk-native", title.getText().toString());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"TnkNative\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed TnkNative"), noId.events);
    }

    @Test
    public void nativeMediumRectangleIsA300x250dpBox() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"TnkNative\",\"duration\":30,\"id\":\"tnk-native\",\"type\":\"MEDIUM_RECTANGLE\"}"));
        app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded TnkNative"), app.events);
        ViewGroup banner = (ViewGroup) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        // Density converts dp to pixels, so at a density of 1.5 the box must be 450 by 375 pixels.
        float density = app.activity.getResources().getDisplayMetrics().density;
        // The int cast truncates the scaled value, so the expected pixel sizes are compared
        // exactly with the layout params.
        assertEquals((int) (300 * density), banner.getLayoutParams().width);
        assertEquals((int) (250 * density), banner.getLayoutParams().height);
    }
}
