/*
 * Robolectric tests for the Adconnection banner adapter through AdapterTestSupport. A line item
 * with an "id" loads and one without an id fails. With "coupang" set, the SDK's AdBanner holds the
 * Coupang sub view, and the same line item fails in a plain Activity. Two slots loading at the
 * same time both succeed.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.AdViewContainer;
import com.zensatia.ads.mediation.adapter.adconnection.subview.SubAdViewCoupang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import one.adconnection.sdk.AdBanner;

@RunWith(RobolectricTestRunner.class)
public class AdconnectionAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Adconnection\",\"duration\":30,\"id\":\"ac-media\",\"size\":\"320x100\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Adconnection"), app.events);
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Adconnection\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Adconnection"), noId.events);
    }

    /** With "coupang" set, the Coupang sub view serves the slot; it needs a ComponentActivity. */
    @Test
    public void coupangSubViewLoadsInAComponentActivityOnly() throws Exception {
        String lineItem = "{\"key\":\"Adconnection\",\"duration\":30,\"id\":\"ac-media\",\"coupang\":\"true\"}";
        // The host is a ComponentActivity, which the Coupang sub view needs in order to load.
        AdapterTestSupport app = new AdapterTestSupport(ComponentActivity.class, bannerSlot(lineItem));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Adconnection"), app.events);
        // The adapter's view is first in the container; the SDK's AdBanner is first inside it, and
        // the sub view is first inside that.
        AdBanner banner = (AdBanner) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        assertTrue(banner.getChildAt(0) instanceof SubAdViewCoupang);
        adView.onDestroy();

        // The same line item in a plain Activity is expected to fail.
        AdapterTestSupport plain = new AdapterTestSupport(Activity.class, bannerSlot(lineItem));
        plain.startBanner();
        plain.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Adconnection"), plain.events);
    }

    /** Two slots load at once; each banner keeps its own connector, so both load. */
    @Test
    public void twoBannersLoadSideBySide() throws Exception {
        String lineItem = "{\"key\":\"Adconnection\",\"duration\":30,\"id\":\"ac-media\"}";
        // The second slot copies the first with "banner" renamed to "banner2", so both slots serve
        // the same line item.
        AdapterTestSupport app = new AdapterTestSupport(
                bannerSlot(lineItem) + "," + bannerSlot(lineItem).replace("\"banner\"", "\"banner2\""));
        // A second container with id CONTAINER_ID + 1 is added to the same parent, so that the
        // second AdManagerAdView can find it by that id.
        AdViewContainer second = new AdViewContainer(app.activity);
        second.setId(AdapterTestSupport.CONTAINER_ID + 1);
        ((ViewGroup) app.container().getParent()).addView(second);
        AdManagerAdView adView = app.startBanner();
        AdManagerAdView adView2 = new AdManagerAdView(app.activity, "banner2", AdapterTestSupport.CONTAINER_ID + 1);
        // The " 2" suffix tells this slot's events apart from the first slot's events in the
        // shared list.
        adView2.setAdListener(new AdManagerAdView.AdListener() {
            @Override
            public void onAdLoaded(String adName) {
                app.events.add("loaded " + adName + " 2");
            }

            @Override
            public void onAdFailedToLoad(String adName) {
                app.events.add("failed " + adName + " 2");
            }
        });
        adView2.onResume();
        // Waits up to 3000 ms for two events; the assertion expects the first slot's load before
        // the second's.
        app.runUntil(2, 3000);

        assertEquals(Arrays.asList("loaded Adconnection", "loaded Adconnection 2"), app.events);
        adView.onDestroy();
        adView2.onDestroy();
    }
}
