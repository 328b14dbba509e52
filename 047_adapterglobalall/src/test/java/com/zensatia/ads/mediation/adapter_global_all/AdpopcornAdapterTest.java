package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdpopcornAdapterTest {

    @Test
    public void bannerLoadsWithTheAppWidePlacementAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot("{\"key\":\"Adpopcorn\",\"duration\":30}"));
        AdManager.init(AdManager.newConfigBuilder().add("appID", AdapterTestSupport.APP_ID)
                .add("adpopcorn.app.placementId", "ap-banner").add("adpopcorn.banner.size", "300x250").build());
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Adpopcorn"), app.events);
        // The "adpopcorn.banner.size" 300x250 is requested as the SDK's 300x250 banner.
        IgawBannerAd banner = (IgawBannerAd) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        assertEquals(AdSize.BANNER_300x250, banner.getAdSize());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Adpopcorn\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Adpopcorn"), noId.events);
    }
}
