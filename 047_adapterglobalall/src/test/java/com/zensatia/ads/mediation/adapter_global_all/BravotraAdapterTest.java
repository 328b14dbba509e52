/*
 * Tests the "Bravotra" banner keys ("Bravotra", "BravotraMid", "BravotraHigh") and
 * "BravotraNative". Most checks go through a helper that builds a one-item banner slot, awaits one
 * event and destroys the banner. The last test loads a native ad, then leaves the screen and
 * returns so the ad reloads. It then clicks the first ad's install view and expects no message on
 * the adapter view.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.BaseAdView;
import com.zensatia.ads.mediation.adapter.bravotra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BravotraAdapterTest {

    /** Runs one banner line item of the key with the given adspace id, then destroys the banner. */
    private static AdapterTestSupport banner(String key, String id) throws Exception {
        // A null id leaves the field out. For example, banner("BravotraMid", "bv-mid") builds
        // {"key":"BravotraMid","duration":30,"id":"bv-mid"}, while banner("Bravotra", null) builds
        // {"key":"Bravotra","duration":30}.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot("{\"key\":\"" + key + "\",\"duration\":30"
                + (id == null ? "" : ",\"id\":\"" + id + "\"") + "}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);
        // The banner is destroyed before returning, so callers can check only the recorded events.
        adView.onDestroy();
        return app;
    }

    @Test
    public void bannerAddsTheLoadedBannerAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Bravotra\",\"duration\":30,\"id\":\"bv-banner\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Bravotra"), app.events);
        // The SDK's banner view is added to the adapter only once it has loaded.
        assertEquals(1, ((ViewGroup) app.container().getChildAt(0)).getChildCount());
        adView.onDestroy();

        // The helper with a null id gives the failing case for the same key.
        assertEquals(Arrays.asList("failed Bravotra"), banner("Bravotra", null).events);
    }

    @Test
    public void midBannerLoads() throws Exception {
        // "BravotraMid" needs only an id to load; its views are not inspected.
        assertEquals(Arrays.asList("loaded BravotraMid"), banner("BravotraMid", "bv-mid").events);
    }

    @Test
    public void highBannerLoads() throws Exception {
        assertEquals(Arrays.asList("loaded BravotraHigh"), banner("BravotraHigh", "bv-high").events);
    }

    @Test
    public void nativeShowsTheAdsTextsAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"BravotraNative\",\"duration\":30,\"id\":\"bv-native\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded BravotraNative"), app.events);
        TextView title = app.container().findViewById(R.id.na_title);
        // The expected title text is built from the line item's id.
        assertEquals("Title of bv-native", title.getText().toString());
        adView.onDestroy();

        assertEquals(Arrays.asList("failed BravotraNative"), banner("BravotraNative", null).events);
    }

    /**
     * A reload, as on the screen's return, releases the previous native ad: its call to action no
     * longer reaches the adapter.
     */
    @Test
    public void nativeReleasesThePreviousAdOnReload() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"BravotraNative\",\"duration\":30,\"id\":\"bv-native\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);
        // A reference to the first ad's install view is kept so it can be clicked after the
        // reload.
        View oldInstall = app.container().findViewById(R.id.install);
        // leaveAndReturn must produce a second load, as the events assertion right after it shows.
        app.leaveAndReturn(adView);
        assertEquals(Arrays.asList("loaded BravotraNative", "loaded BravotraNative"), app.events);

        // The messages are taken from the adapter view that is in the container after the reload.
        List<Integer> messages = AdapterTestSupport.adapterMessages((BaseAdView) app.container().getChildAt(0));
        // Clicking the view from the first ad must not reach that adapter.
        oldInstall.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // An empty list is expected: no click message arrives from the released ad.
        assertEquals(new ArrayList<Integer>(), messages);
        adView.onDestroy();
    }
}
