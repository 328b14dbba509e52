/*
 * Exercises the "Pangle" feed, "PangleBanner" express and "PangleNative" adapters on banner slots,
 * checking load events and the text the adapter renders. One case reloads the express banner by
 * leaving the screen and returning to it. It then clicks the replaced ad view and checks that no
 * message reaches the adapter. The text helper reads a TextView by resource id from the container.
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
import com.zensatia.ads.mediation.adapter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PangleAdapterTest {

    /**
     * Throws a ClassCastException if the view with that id is not a TextView, and a
     * NullPointerException if no view has that id, so the test fails either way.
     */
    private static String text(AdapterTestSupport app, int id) {
        return ((TextView) app.container().findViewById(id)).getText().toString();
    }

    @Test
    public void feedBannerShowsTheFirstAdOfItsIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Pangle\",\"duration\":30,\"id\":\"pg-feed\",\"app.id\":\"pg-app\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Pangle"), app.events);
        // The expected string names the line item id, so this checks that the adapter shows the
        // first ad returned for "pg-feed".
        assertEquals("Ad 1 of pg-feed", text(app, R.id.na_title));
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Pangle\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Pangle"), noId.events);
    }

    @Test
    public void expressBannerLoads() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"PangleBanner\",\"duration\":30,\"id\":\"pg-banner\",\"size\":\"320x50\"}"));
        app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded PangleBanner"), app.events);
    }

    /** A reload, as on the screen's return, destroys the replaced express ad: its clicks no longer reach the adapter. */
    @Test
    public void expressBannerDestroysTheReplacedAdOnReload() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"PangleBanner\",\"duration\":30,\"id\":\"pg-banner\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);
        // The adapter view and the old express ad are captured before the reload, so the old ad
        // can still be clicked after it has been replaced.
        ViewGroup adapter = (ViewGroup) app.container().getChildAt(0);
        View oldAd = ((ViewGroup) adapter.getChildAt(0)).getChildAt(0);
        // Triggers the second load, which is why two "loaded PangleBanner" events are expected.
        app.leaveAndReturn(adView);
        assertEquals(Arrays.asList("loaded PangleBanner", "loaded PangleBanner"), app.events);

        // The list is read again after the click, and an empty list means the old ad's click never
        // reached the adapter.
        List<Integer> messages = AdapterTestSupport.adapterMessages((BaseAdView) adapter);
        oldAd.performClick();
        // Idling the main looper runs any message the click might have posted before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.emptyList(), messages);
        adView.onDestroy();
    }

    @Test
    public void nativeBannerShowsTheAdWithItsDownloadLabel() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"PangleNative\",\"duration\":30,\"id\":\"pg-native\"}"));
        app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded PangleNative"), app.events);
        assertEquals("Ad 1 of pg-native", text(app, R.id.na_title));
        // The "Download" label on R.id.install is checked alongside the title, so the adapter must
        // fill both views.
        assertEquals("Download", text(app, R.id.install));
    }
}
