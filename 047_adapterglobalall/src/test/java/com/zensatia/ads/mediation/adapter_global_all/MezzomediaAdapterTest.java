/*
 * Checks the Mezzomedia adapters. "Mezzomedia" in a banner slot places the SDK's AdManView. In an
 * interstitial slot it shows a page interstitial, and "Mezzointer" shows the dialog interstitial.
 * Every slot carries "pub.id", "app.id" and "id" as numeric strings. Each interstitial test
 * expects loaded, shown and dismissed in that order.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.mmc.man.view.AdManView;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MezzomediaAdapterTest {

    @Test
    public void bannerLoadsWithASectionIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Mezzomedia\",\"duration\":30,\"pub.id\":\"100\",\"app.id\":\"200\",\"id\":\"300\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Mezzomedia"), app.events);
        // The AdManView is the first child of the adapter view, which is the mediation container's
        // first child.
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof AdManView);
        adView.onDestroy();

        // Without a numeric section id the view cannot be built: the load reports a failure.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Mezzomedia\",\"duration\":30,\"pub.id\":\"100\",\"app.id\":\"200\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Mezzomedia"), noId.events);
    }

    @Test
    public void pageInterstitialLoadsShowsAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Mezzomedia\",\"duration\":0,\"pub.id\":\"100\",\"app.id\":\"200\",\"id\":\"301\"}"));
        app.requestAndShowInterstitial();
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Mezzomedia", "shown Mezzomedia", "dismissed Mezzomedia"), app.events);
    }

    @Test
    public void dialogInterstitialLoadsShowsAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Mezzointer\",\"duration\":0,\"pub.id\":\"100\",\"app.id\":\"200\",\"id\":\"302\"}"));
        // Each interstitial test waits for three events, since one ad produces loaded, shown and
        // dismissed.
        app.requestAndShowInterstitial();
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Mezzointer", "shown Mezzointer", "dismissed Mezzointer"), app.events);
    }
}
