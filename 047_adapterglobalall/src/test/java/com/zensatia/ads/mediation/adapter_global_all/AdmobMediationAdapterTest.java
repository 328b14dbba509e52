/*
 * Checks that a banner line item keyed "AdmobMediation" loads and reports its event under that
 * exact key. It uses the same slot-and-runUntil pattern as the other adapter tests.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdmobMediationAdapterTest {

    @Test
    public void bannerLoadsUnderItsOwnKey() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"AdmobMediation\",\"duration\":30,\"id\":\"ca-app-pub-1/4\"}"));
        app.startBanner();
        // One event is awaited, and the label in it must be the line item's own key.
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded AdmobMediation"), app.events);
    }
}
