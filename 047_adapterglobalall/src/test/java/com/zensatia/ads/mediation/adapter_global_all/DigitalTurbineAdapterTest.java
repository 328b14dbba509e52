/*
 * Checks that the DigitalTurbine banner adapter loads when the line item has both "app.id" and a
 * spot "id". The test looks at the view tree the adapter builds, then runs the same slot without
 * "id" and expects a failure. Both slots keep "app.id", so only the missing spot id separates the
 * two outcomes.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DigitalTurbineAdapterTest {

    @Test
    public void bannerLoadsWithASpotIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"DigitalTurbine\",\"duration\":30,\"app.id\":\"dt-app\",\"id\":\"dt-spot\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded DigitalTurbine"), app.events);
        // The ad is bound into the adapter's own RelativeLayout child.
        ViewGroup adapterView = (ViewGroup) app.container().getChildAt(0);
        // The mediation container's first child is the adapter view, and that view's first child
        // is the RelativeLayout that receives the ad.
        assertTrue(adapterView.getChildAt(0) instanceof RelativeLayout);
        // The RelativeLayout must hold exactly one child: the bound ad.
        assertEquals(1, ((ViewGroup) adapterView.getChildAt(0)).getChildCount());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"DigitalTurbine\",\"duration\":30,\"app.id\":\"dt-app\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed DigitalTurbine"), noId.events);
    }
}
