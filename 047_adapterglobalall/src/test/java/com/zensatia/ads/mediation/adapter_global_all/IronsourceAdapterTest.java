package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.IronsourceAdView;
import com.zensatia.ads.mediation.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IronsourceAdapterTest {

    @Test
    public void bannerLoadsWithAPlacementAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Ironsource\",\"duration\":30,\"app.id\":\"is-app\",\"id\":\"is-banner\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Ironsource"), app.events);
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Ironsource\",\"duration\":30,\"app.id\":\"is-app\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        // The app id alone is not enough: without the placement in "id" the banner fails.
        assertEquals(Arrays.asList("failed Ironsource"), noId.events);
    }

    @Test
    public void bannerGivenNoAdTypeLoadsAndIsBuiltAgainAfterADestroy() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport("");
        // The adapter is built and loaded directly, with no mediation around it, so only its own
        // messages are checked.
        IronsourceAdView banner = new IronsourceAdView(app.activity);
        List<Integer> messages = AdapterTestSupport.adapterMessages(banner);
        Map<String, String> lineItem = new HashMap<String, String>();
        lineItem.put("app.id", "is-app");
        lineItem.put("id", "is-banner");
        // The fourth argument, the ad type, is null here; the adapter must still load a banner.
        AdContext adContext = new AdContext(new HashMap<String, String>(), lineItem, null, null);
        banner.load(adContext);
        // Idling the main looper runs the posted callbacks before the assertion reads the
        // messages.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(Constants.BANNER_SUCCESS), messages);

        // The mediation destroys a banner that another network's ad replaced, and loads it again later.
        banner.onDestroy();
        // The same AdContext is loaded again after onDestroy; the adapter has to rebuild its view
        // rather than reuse the destroyed one.
        banner.load(adContext);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(Constants.BANNER_SUCCESS, Constants.BANNER_SUCCESS), messages);
        // One child: the second load replaces the banner view instead of adding another beside it.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissedAndFailsForAnUnknownPlacement() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Ironsource\",\"duration\":0,\"app.id\":\"is-app\",\"id\":\"is-inters\"}"));
        app.requestAndShowInterstitial();
        // Three events are awaited: the load, the show and the dismissal, in that order.
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Ironsource", "shown Ironsource", "dismissed Ironsource"), app.events);

        // The SDK gets an ad ready, but without a placement name there is nothing to show.
        AdapterTestSupport noId = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Ironsource\",\"duration\":0,\"app.id\":\"is-app\"}"));
        noId.requestAndShowInterstitial();
        // Only one event is awaited, and the list must hold nothing more: no "shown" or
        // "dismissed" may follow the failure.
        noId.runUntil(1, 2000);

        assertEquals(Arrays.asList("failed Ironsource"), noId.events);
    }
}
