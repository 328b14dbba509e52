/*
 * Checks two Ad Manager banner adapters. Each test loads a slot with an ad unit "id", finds the
 * SDK view inside the adapter view, and compares its ad unit id with the slot's. It then runs the
 * same key without "id" and expects one failure. The mediation view type shares its simple name
 * with the Google AdManagerAdView imported here, so the mediation one is written with its full
 * package name.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Ad Manager banners: GAM on the current SDK API, AdTrue on the old doubleclick API. */
@RunWith(RobolectricTestRunner.class)
public class GamAdapterTest {

    @Test
    public void gamBannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"GAM\",\"duration\":30,\"id\":\"/6499/gam-banner\",\"size\":\"320x50\"}"));
        com.zensatia.ads.mediation.AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded GAM"), app.events);
        AdManagerAdView sdkView = (AdManagerAdView) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        // The SDK view's ad unit id must equal the slot's "id" exactly, including the leading
        // slash path.
        assertEquals("/6499/gam-banner", sdkView.getAdUnitId());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"GAM\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed GAM"), noId.events);
    }

    @Test
    public void adTrueBannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"AdTrue\",\"duration\":30,\"id\":\"/6499/adtrue-banner\"}"));
        com.zensatia.ads.mediation.AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded AdTrue"), app.events);
        PublisherAdView sdkView = (PublisherAdView) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        // The same check on the doubleclick PublisherAdView shows that the older adapter also
        // passes the slot's "id" through unchanged.
        assertEquals("/6499/adtrue-banner", sdkView.getAdUnitId());
        adView.onDestroy();

        // The old API reports a failure through onAdFailedToLoad(int).
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"AdTrue\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed AdTrue"), noId.events);
    }
}
