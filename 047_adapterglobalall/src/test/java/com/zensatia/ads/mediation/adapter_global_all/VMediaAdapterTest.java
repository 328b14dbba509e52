/*
 * Tests the "VMedia" banner adapter. A line item with a placement "id", "app.id" and "size" loads
 * and places an InlineAdView inside the adapter view, and an item with none of them reports a
 * single failure.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.verizon.ads.inlineplacement.InlineAdView;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VMediaAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"VMedia\",\"duration\":30,\"id\":\"vm-placement\",\"app.id\":\"vm-site\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded VMedia"), app.events);
        assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof InlineAdView);
        adView.onDestroy();

        // Drops "id", "app.id" and "size" together, so the failure does not show which key is
        // required.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"VMedia\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed VMedia"), noId.events);
    }
}
