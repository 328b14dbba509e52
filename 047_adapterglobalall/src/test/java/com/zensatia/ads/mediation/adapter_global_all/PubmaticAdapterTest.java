/*
 * Loads "Pubmatic" banners from line items that name the unit by short or long keys. It also
 * reloads one banner to check that the replaced banner is cut off from the adapter. assertBanner
 * runs a single load, compares the events to one expected entry and destroys the view.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.BaseAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PubmaticAdapterTest {

    /**
     * Each call builds its own AdapterTestSupport, so the three items checked below do not share
     * events.
     */
    private static void assertBanner(String lineItem, String event) throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(lineItem));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList(event), app.events);
        adView.onDestroy();
    }

    @Test
    public void bannerLoadsWithAnIdOrItsLongKeysAndFailsWithout() throws Exception {
        // The prefix is left open after "app.id" so that each call appends its own ids and the
        // closing brace.
        String item = "{\"key\":\"Pubmatic\",\"duration\":30,\"app.id\":\"https://play.example/app\",";
        assertBanner(item + "\"id\":\"pm-unit\",\"pub.id\":\"156276\",\"prof.id\":\"1165\"}", "loaded Pubmatic");
        // Each short key falls back to its long name when it is empty.
        assertBanner(item + "\"unit_id\":\"pm-unit\",\"publisher_id\":\"156276\",\"profile_id\":\"1165\"}",
                "loaded Pubmatic");
        // With neither "id" nor "unit_id" there is no unit, and the load fails even though
        // publisher and profile ids are present.
        assertBanner(item + "\"pub.id\":\"156276\",\"prof.id\":\"1165\"}", "failed Pubmatic");
    }

    /** A reload, as on the screen's return, destroys the previous banner: its clicks no longer reach the adapter. */
    @Test
    public void bannerDestroysThePreviousBannerOnReload() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot("{\"key\":\"Pubmatic\",\"duration\":30,"
                + "\"app.id\":\"https://play.example/app\",\"id\":\"pm-unit\",\"pub.id\":\"156276\",\"prof.id\":\"1165\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);
        // The adapter view and its first child, the current banner, are captured before the
        // reload.
        BaseAdView adapter = (BaseAdView) app.container().getChildAt(0);
        View oldBanner = adapter.getChildAt(0);
        app.leaveAndReturn(adView);
        assertEquals(Arrays.asList("loaded Pubmatic", "loaded Pubmatic"), app.events);

        List<Integer> messages = AdapterTestSupport.adapterMessages(adapter);
        // Clicking the replaced banner and then idling the main looper gives any forwarded message
        // a chance to arrive before the empty-list check.
        oldBanner.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new ArrayList<Integer>(), messages);
        adView.onDestroy();
    }
}
