/*
 * Checks the Mobvista banner adapter. The first slot load attaches the SDK's MTGBannerView. The
 * test then calls load twice on the adapter directly, with no wait between the calls, and checks
 * that only one further load event arrives and only one banner view stays attached. A slot without
 * "id" is expected to fail.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.mintegral.msdk.out.MTGBannerView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.adapter.MobvistaAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MobvistaAdapterTest {

    @Test
    public void bannerIsAttachedOnceLoadedAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Mobvista\",\"duration\":30,\"id\":\"mtg-unit\",\"app.id\":\"1\",\"app.key\":\"k\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Mobvista"), app.events);
        // Only after the load event has arrived is the MTGBannerView expected inside the adapter
        // view.
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof MTGBannerView);

        // A load before the previous one answers: only the new banner is shown, and loaded once.
        MobvistaAdView adapter = (MobvistaAdView) app.container().getChildAt(0);
        // The AdContext carries only the unit "id" that load reads here, with the same value as
        // the slot.
        AdContext adContext = new AdContext(null, Collections.singletonMap("id", "mtg-unit"), null, AdType.BANNER);
        adapter.load(adContext);
        adapter.load(adContext);
        // idle() delivers the queued answers to both loads on the main looper before the counts
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Two events in all: the slot's first load, plus one load for the two back-to-back calls.
        assertEquals(Arrays.asList("loaded Mobvista", "loaded Mobvista"), app.events);
        assertEquals(1, adapter.getChildCount());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Mobvista\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Mobvista"), noId.events);
    }
}
