/*
 * Drives the "Admob" adapter through the whole mediation stack under Robolectric. Each test builds
 * an AdapterTestSupport from one line item's JSON and starts a banner or an interstitial. It then
 * calls runUntil with the number of events it goes on to assert, and compares the recorded event
 * strings in order. A line item with an "id" must load, and the same key without one must report a
 * failure.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Admob\",\"duration\":30,\"id\":\"ca-app-pub-1/2\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        // One event is awaited, matching the single entry asserted next.
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Admob"), app.events);
        // The adapter's view holds the SDK's ad view, with the line item's unit id.
        AdView sdkView = (AdView) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        assertEquals("ca-app-pub-1/2", sdkView.getAdUnitId());
        // The first banner is destroyed once its checks are done, before a separate app is built
        // for the failing case.
        adView.onDestroy();

        // The same key with no "id" field expects only a failure event, so no view content is
        // inspected.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Admob\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Admob"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        // The interstitial line item uses a "duration" of 0, where the banner items use 30.
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Admob\",\"duration\":0,\"id\":\"ca-app-pub-1/3\"}"));
        app.requestAndShowInterstitial();
        // Three events are awaited because load, show and dismissal each add one entry, in that
        // order.
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Admob", "shown Admob", "dismissed Admob"), app.events);
    }
}
