/*
 * Tests the "Unity" adapter on a banner slot and an interstitial slot, using "app.id" with a
 * placement "id". The banner case checks for the SDK BannerView inside the adapter view and then
 * expects a failure without "id". The interstitial case expects load, show and dismissal in that
 * order.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.services.banners.BannerView;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityAdapterTest {

    @Test
    public void bannerLoadsWithAPlacementAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Unity\",\"duration\":30,\"app.id\":\"unity-game\",\"id\":\"unity-banner\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Unity"), app.events);
        // The adapter places the SDK BannerView as its first child.
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof BannerView);
        adView.onDestroy();

        // Keeps "app.id", so only the missing placement id can fail this load.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Unity\",\"duration\":30,\"app.id\":\"unity-game\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Unity"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Unity\",\"duration\":0,\"app.id\":\"unity-game\",\"id\":\"unity-inters\"}"));
        app.requestAndShowInterstitial();
        // Three events are awaited, with 2000 as the limit, because the show and the dismissal
        // follow the load.
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Unity", "shown Unity", "dismissed Unity"), app.events);
    }
}
