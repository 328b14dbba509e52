/*
 * Tests the "Adpopcorn" banner, whose placement and size come from the app-wide config passed to
 * AdManager.init, not from the line item. The second test builds AdpopcornAdView directly with an
 * AdContext. It pauses and resumes the view before the main looper has run, then idles the looper.
 * It then expects one success message and the SDK banner as the view's child.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.adapter.AdpopcornAdView;
import com.zensatia.ads.mediation.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdpopcornAdapterTest {

    @Test
    public void bannerLoadsWithTheAppWidePlacementAndFailsWithout() throws Exception {
        // The line item has no "id"; the placement is supplied by the config built next.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot("{\"key\":\"Adpopcorn\",\"duration\":30}"));
        // init runs before startBanner and supplies the "appID" from AdapterTestSupport together
        // with the placement and banner size keys.
        AdManager.init(AdManager.newConfigBuilder().add("appID", AdapterTestSupport.APP_ID)
                .add("adpopcorn.app.placementId", "ap-banner").add("adpopcorn.banner.size", "300x250").build());
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Adpopcorn"), app.events);
        // The "adpopcorn.banner.size" 300x250 is requested as the SDK's 300x250 banner.
        IgawBannerAd banner = (IgawBannerAd) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        assertEquals(AdSize.BANNER_300x250, banner.getAdSize());
        adView.onDestroy();

        // The second app is built with the same line item but without the init call above, and it
        // is expected to fail.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Adpopcorn\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Adpopcorn"), noId.events);
    }

    @Test
    public void bannerResumedBeforeItsAdCameIsShownOnceItLoads() throws Exception {
        // An empty slot string is passed, since this test builds and drives the adapter view
        // directly rather than through a banner slot.
        AdapterTestSupport app = new AdapterTestSupport("");
        AdpopcornAdView banner = new AdpopcornAdView(app.activity);
        // The returned list is read only after the main looper has been idled below.
        List<Integer> messages = AdapterTestSupport.adapterMessages(banner);
        // The placement goes in the first map of the AdContext, and the second map stays empty.
        banner.load(new AdContext(Collections.singletonMap("adpopcorn.app.placementId", "ap-banner"),
                new HashMap<String, String>(), null, AdType.BANNER));
        // Pausing and resuming right after load, before any queued work runs, sets up the case
        // under test: the ad arrives after the resume.
        banner.onPause();
        banner.onResume();
        // Idling the main looper runs the queued work, so the message and the child view appear
        // only after this line.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one message is expected, BANNER_SUCCESS, and no duplicate from the pause and
        // resume.
        assertEquals(Arrays.asList(Constants.BANNER_SUCCESS), messages);
        assertTrue(banner.getChildAt(0) instanceof IgawBannerAd);
    }
}
