/*
 * Covers the "OpenX" banner adapter in three runs: a full line item that loads, one without "id"
 * and one without "app.id". Each run is expected to report exactly one event.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.openx.view.plugplay.views.banner.BannerView;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OpenXAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"OpenX\",\"duration\":30,\"app.id\":\"ox-domain\",\"id\":\"ox-unit\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded OpenX"), app.events);
        // Two levels below the container sits the SDK's BannerView, which shows the adapter placed
        // the SDK banner directly inside its own view.
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof BannerView);
        adView.onDestroy();

        // Keeps "app.id" but drops "id" and "size", so the failure must come from one of those
        // two.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"OpenX\",\"duration\":30,\"app.id\":\"ox-domain\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed OpenX"), noId.events);

        // Without a domain the SDK cannot build the banner: the load reports a failure.
        AdapterTestSupport noDomain = new AdapterTestSupport(bannerSlot("{\"key\":\"OpenX\",\"duration\":30,\"id\":\"ox-unit\"}"));
        noDomain.startBanner();
        noDomain.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed OpenX"), noDomain.events);
    }
}
