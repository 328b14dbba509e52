/*
 * Robolectric tests for the AdMixerAdView banner adapter. The first test goes through
 * AdapterTestSupport and AdManagerAdView with a banner slot. The second drives the adapter
 * directly and catches its results as Handler messages on the main looper. Together they show that
 * a line item without "id" fails, that an adapter outside an Activity fails, and that a good load
 * after a failed one leaves exactly one child view.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.adapter.AdMixerAdView;
import com.zensatia.ads.mediation.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMixerAdapterTest {

    /**
     * Builds a banner AdContext. The second map holds "id" only when an id is given, so
     * lineItem(null) is the no-id case that fails.
     */
    private static AdContext lineItem(String id) {
        return new AdContext(new HashMap<String, String>(),
                id == null ? new HashMap<String, String>() : Collections.singletonMap("id", id), "", AdType.BANNER);
    }

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"AdMixer\",\"duration\":30,\"id\":\"am-banner\",\"app.key\":\"am-media\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        // Waits up to 3000 ms for the first event.
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded AdMixer"), app.events);
        // The first banner is destroyed before the second support set-up builds a new Activity.
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"AdMixer\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed AdMixer"), noId.events);
    }

    @Test
    public void aFailedLoadIsReportedAtOnceAndLeavesNoViewForTheNextLoad() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot("{\"key\":\"AdMixer\",\"duration\":30}"));
        final List<Integer> results = new ArrayList<Integer>();
        // The adapter reports through a Handler, so each result arrives as a message whose what is
        // a Constants code.
        Handler listener = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        };

        // Outside an Activity the SDK view cannot be set up.
        AdMixerAdView outside = new AdMixerAdView(app.activity.getApplicationContext());
        outside.setAdListener(listener);
        outside.load(lineItem("am-banner"));
        // idle delivers the posted messages, so the failure is recorded before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Constants.BANNER_FAILURE), results);

        // A failed request, then a good one, on the same adapter: only the new SDK view is in it.
        AdMixerAdView adapter = new AdMixerAdView(app.activity);
        adapter.setAdListener(listener);
        // This load has no id and fails; the next load on the same adapter has an id and succeeds.
        adapter.load(lineItem(null));
        shadowOf(Looper.getMainLooper()).idle();
        adapter.load(lineItem("am-banner"));
        shadowOf(Looper.getMainLooper()).idle();
        // Three results in order: the failure outside an Activity, the no-id failure, and the
        // success.
        assertEquals(Arrays.asList(Constants.BANNER_FAILURE, Constants.BANNER_FAILURE, Constants.BANNER_SUCCESS), results);
        // A single child shows that the view from the failed load did not remain beside the new
        // one.
        assertEquals(1, adapter.getChildCount());
    }
}
