/*
 * Checks that an "Amazon" banner loads when its line item has an "app.id" and fails when it has
 * none.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AmazonAdapterTest {

    @Test
    public void bannerLoadsWithAnAppKeyAndFailsWithout() throws Exception {
        // This key's line item carries "app.id" and "size" and no unit "id".
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Amazon\",\"duration\":30,\"app.id\":\"amazon-app\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Amazon"), app.events);
        adView.onDestroy();

        // The failing item lacks "app.id", so the single expected event is the failure.
        AdapterTestSupport noKey = new AdapterTestSupport(bannerSlot("{\"key\":\"Amazon\",\"duration\":30}"));
        noKey.startBanner();
        noKey.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Amazon"), noKey.events);
    }
}
