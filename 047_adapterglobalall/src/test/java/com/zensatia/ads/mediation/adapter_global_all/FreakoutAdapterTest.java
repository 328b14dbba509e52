/*
 * Checks the FreakoutID and FreakoutVN banner adapters. Both bind an ad's assets into the
 * adapter's layout, which shares the same view ids. The first two tests run each adapter through a
 * mediation slot. The last test drives both adapter classes directly through onCreated, load and
 * onDestroy in that order, then lets the main looper deliver any pending ad result. That shows a
 * result arriving after destruction adds no views.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.adapter.BaseAdView;
import com.zensatia.ads.mediation.adapter.FreakoutIDAdView;
import com.zensatia.ads.mediation.adapter.FreakoutVNAdView;
import com.zensatia.ads.mediation.adapter.freakout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FreakoutAdapterTest {

    @Test
    public void idBannerShowsTheAdsAssetsAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"FreakoutID\",\"duration\":30,\"app.id\":\"fo-media\",\"id\":\"fo-id\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded FreakoutID"), app.events);
        TextView title = app.container().findViewById(R.id.na_title);
        // The title reads "Ad of" followed by the slot's id, so "fo-id" yields "Ad of fo-id".
        assertEquals("Ad of fo-id", title.getText().toString());
        // The ad has no CTA text, so the layout keeps its own label.
        TextView more = app.container().findViewById(R.id.moreAction);
        // The expected text is read from the activity's resources rather than written out, so the
        // test follows whatever the freakout_more_action string holds.
        assertEquals(app.activity.getString(R.string.freakout_more_action), more.getText().toString());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"FreakoutID\",\"duration\":30,\"app.id\":\"fo-media\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed FreakoutID"), noId.events);
    }

    @Test
    public void vnBannerShowsTheAdsAssets() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"FreakoutVN\",\"duration\":30,\"app.id\":\"fo-media\",\"id\":\"fo-vn\"}"));
        app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded FreakoutVN"), app.events);
        TextView title = app.container().findViewById(R.id.na_title);
        assertEquals("Ad of fo-vn", title.getText().toString());
    }

    @Test
    public void bannersDestroyedBeforeTheirAdCameShowNothing() throws Exception {
        // The support object is only used here for its activity. The banners below are built and
        // driven by hand, outside any mediation slot.
        AdapterTestSupport app = new AdapterTestSupport("");
        // Only the "id" entry matters to these adapters here, and "fo-id" is the ad id the first
        // test also loads.
        AdContext adContext = new AdContext(new HashMap<String, String>(),
                Collections.singletonMap("id", "fo-id"), null, AdType.BANNER);
        for (BaseAdView banner : Arrays.asList(new FreakoutIDAdView(app.activity), new FreakoutVNAdView(app.activity))) {
            // onCreated runs before load, as the mediation view would call them, so the adapter
            // has its context before the request starts.
            banner.onCreated(adContext);
            banner.load(adContext);
            // Destroying right after load means the ad's answer is still pending when the view is
            // torn down.
            banner.onDestroy();
            // idle() runs every task queued on the main looper, so a late ad result is delivered
            // before the child count is checked.
            shadowOf(Looper.getMainLooper()).idle();

            // No children means the late result was dropped instead of being bound into the
            // destroyed view.
            assertEquals(0, banner.getChildCount());
        }
    }
}
