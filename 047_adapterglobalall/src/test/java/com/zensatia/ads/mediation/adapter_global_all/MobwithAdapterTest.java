/*
 * Checks the Mobwith adapter under the key "Mobwith2". A banner slot should create the SDK's
 * MobwithBannerView with a type derived from the line item's "size", and a slot without "id"
 * should fail. An interstitial slot should produce loaded, shown and dismissed. Each test waits
 * for the number of events it then asserts.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.mobwith.sdk.MobwithBannerView;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MobwithAdapterTest {

    @Test
    public void bannerLoadsInTheLineItemsSizeAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Mobwith2\",\"duration\":30,\"id\":\"mobwith-banner\",\"size\":\"300x250\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Mobwith2"), app.events);
        // The adapter maps the line item's size to the SDK's banner type.
        MobwithBannerView sdkView = (MobwithBannerView) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        // The type is "BANNER_" followed by the slot's size, so 300x250 becomes "BANNER_300x250".
        assertEquals("BANNER_300x250", sdkView.getType());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Mobwith2\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Mobwith2"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Mobwith2\",\"duration\":0,\"id\":\"mobwith-inters\"}"));
        app.requestAndShowInterstitial();
        // Three events are awaited within 2000 ms: the interstitial's load, show and dismissal.
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Mobwith2", "shown Mobwith2", "dismissed Mobwith2"), app.events);
    }
}
