/*
 * Covers the Buzzvil keys: "BuzzvilNI" banner and interstitial, "BuzzvilR" medium rectangle and
 * feed entry, and the old "Buzzvil" banner that uses the app-wide "buzzvil.banner.id". View texts
 * are read from the container through a small helper. The interstitial opens the adapter's own
 * InterstitialActivity, which the test starts from the captured intent and later finishes, so that
 * the shown and dismissed events follow the load.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.adapter.BaseAdView;
import com.zensatia.ads.mediation.adapter.buzzvil.InterstitialActivity;
import com.zensatia.ads.mediation.adapter.buzzvil.R;
import com.zensatia.ads.mediation.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuzzvilAdapterTest {

    /**
     * Finds a TextView in the container by id; a missing view makes getText throw a
     * NullPointerException.
     */
    private static String text(AdapterTestSupport app, int id) {
        return ((TextView) app.container().findViewById(id)).getText().toString();
    }

    @Test
    public void niBannerLoadsWithAnIdAndFailsWithout() throws Exception {
        // This item carries both the unit "id" and "app.id"; the failing item below has neither.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"BuzzvilNI\",\"duration\":30,\"id\":\"bz-ni\",\"app.id\":\"bz-app\"}"));
        app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded BuzzvilNI"), app.events);
        // The title view comes from the Buzzvil adapter's resources, and its text is built from
        // the line item's id.
        assertEquals("Ad of bz-ni", text(app, R.id.textTitle));

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"BuzzvilNI\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed BuzzvilNI"), noId.events);
    }

    @Test
    public void rMrectBannerShowsTheCustomCallToAction() throws Exception {
        // "cta_reward_available" is expected verbatim on the call-to-action view of the medium
        // rectangle layout.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"BuzzvilR\",\"duration\":30,\"id\":\"bz-r\",\"type\":\"MEDIUM_RECTANGLE\","
                + "\"cta_reward_available\":\"Get 10 points\"}"));
        app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded BuzzvilR"), app.events);
        assertEquals("Ad of bz-r", text(app, R.id.textTitle));
        assertEquals("Get 10 points", text(app, R.id.ctaView));
    }

    /** A tap on the feed entry opens the feed: it counts as a click, not as a reward. */
    @Test
    public void rFeedEntryTapIsAClick() throws Exception {
        // "app.feed_id" is what this test adds so that the feed entry view is present.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"BuzzvilR\",\"duration\":30,\"id\":\"bz-r\",\"app.feed_id\":\"bz-feed\"}"));
        app.startBanner();
        app.runUntil(1, 3000);
        assertEquals(Arrays.asList("loaded BuzzvilR"), app.events);

        List<Integer> messages = AdapterTestSupport.adapterMessages((BaseAdView) app.container().getChildAt(0));
        View feedEntry = app.container().findViewById(R.id.native_to_feed_layout);
        // Both touch events share one timestamp and hit the point (1, 1) inside the view; a down
        // followed by an up forms a tap.
        long now = SystemClock.uptimeMillis();
        feedEntry.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        feedEntry.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling the main looper lets the adapter's message be delivered before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one BANNER_CLICKED is expected, and nothing else.
        assertEquals(Arrays.asList(Constants.BANNER_CLICKED), messages);
    }

    @Test
    public void niInterstitialLoadsShowsInItsScreenAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"BuzzvilNI\",\"duration\":0,\"id\":\"bz-inters\"}"));
        app.requestAndShowInterstitial();
        // Only the load event is awaited before the started activity is inspected.
        app.runUntil(1, 3000);
        // The intent read here is the one the show call started from the test activity.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertNotNull(intent);

        // Robolectric does not launch activities started through startActivity, so the test builds
        // InterstitialActivity from the captured intent and runs setup on it.
        ActivityController<InterstitialActivity> screen = Robolectric.buildActivity(InterstitialActivity.class, intent).setup();
        // The shown event is awaited once the screen is up.
        app.runUntil(2, 2000);
        assertEquals("Ad of bz-inters", ((TextView) screen.get().findViewById(R.id.textTitle)).getText().toString());
        // Finishing and then pausing, stopping and destroying the screen is what should produce
        // the dismissed event awaited next.
        screen.get().finish();
        screen.pause().stop().destroy();
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded BuzzvilNI", "shown BuzzvilNI", "dismissed BuzzvilNI"), app.events);
    }

    @Test
    public void oldBannerLoadsWithTheAppWideId() throws Exception {
        // The old "Buzzvil" key has no "id" and takes "buzzvil.banner.id" from the config set
        // next.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot("{\"key\":\"Buzzvil\",\"duration\":30}"));
        AdManager.init(AdManager.newConfigBuilder().add("appID", AdapterTestSupport.APP_ID)
                .add("buzzvil.banner.id", "bz-old").build());
        app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Buzzvil"), app.events);
        // This title is looked up in the shared adapter resources, not in the Buzzvil ones used
        // above.
        assertEquals("Ad of bz-old", text(app, com.zensatia.ads.mediation.adapter.R.id.na_title));
    }
}
