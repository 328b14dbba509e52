/*
 * Exercises the mediation adapter for one ad network under Robolectric through AdapterTestSupport.
 * Each test builds an app from a slot's JSON config, starts a banner or interstitial request and
 * waits with runUntil. The callbacks are recorded as "event key" strings. The banner test checks
 * that a config with "app.id" and "id" loads and that one without them fails. The interstitial
 * test checks that load, show and dismiss arrive in that order.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.growstarry.kern.core.GTNative;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class YeahmobiAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Yeahmobi\",\"duration\":30,\"app.id\":\"ym-app\",\"id\":\"ym-banner\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Yeahmobi"), app.events);
        // The banner sits one level deep: the container's first child is a ViewGroup whose own
        // first child must be the network's native view.
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof GTNative);
        adView.onDestroy();

        // Same key and duration, but no "app.id" or "id", so the adapter has no unit to request.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Yeahmobi\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Yeahmobi"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Yeahmobi\",\"duration\":0,\"app.id\":\"ym-app\",\"id\":\"ym-inters\"}"));
        app.requestAndShowInterstitial();
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Yeahmobi", "shown Yeahmobi", "dismissed Yeahmobi"), app.events);
    }
}
