/*
 * Checks the Du banner adapter's refusal window after SDK init. Du, which has no "id" in the slot,
 * is configured through AdManager.init with a banner id. The slot falls back to a Mopub line item,
 * and the later return to Du succeeds. The event order shows both the refusal and the later load.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import com.zensatia.ads.mediation.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DuAdapterTest {

    @Test
    public void bannerIsRefusedForFiveSecondsAfterInitThenLoads() throws Exception {
        // Du is asked at once, then Mopub for 5 seconds, then Du again, more than 5 seconds after its init.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Du\",\"duration\":30},{\"key\":\"Mopub\",\"duration\":5,\"id\":\"mp-banner\"}"));
        // The global config, including "du.banner.id", is set before startBanner, so it is in
        // place when the rotation first asks Du.
        AdManager.init(AdManager.newConfigBuilder().add("appID", AdapterTestSupport.APP_ID)
                .add("du.banner.id", "1234").build());
        app.startBanner();
        // 9000 ms covers the 5-second Mopub turn plus both Du attempts, and three events are
        // expected in total.
        app.runUntil(3, 9000);

        assertEquals(Arrays.asList("failed Du", "loaded Mopub", "loaded Du"), app.events);
    }
}
