/*
 * Checks that the "Prebid" banner loads when the line item carries a config id, an account id and
 * a host. It also checks that an item with only "id" reports a failure, and both runs expect
 * exactly one event.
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
public class PrebidAdapterTest {

    @Test
    public void bannerLoadsAfterTheAuctionAndFailsWithoutAConfigId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Prebid\",\"duration\":30,\"id\":\"prebid-unit\",\"config_id\":\"prebid-config\","
                + "\"size\":\"320x50\",\"app.host\":\"appnexus\",\"account_id\":\"prebid-account\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Prebid"), app.events);
        adView.onDestroy();

        // Drops "config_id", "size", "app.host" and "account_id" at once, so this shows that the
        // full item loads and this one fails, not which key's absence causes the failure.
        AdapterTestSupport noConfig = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Prebid\",\"duration\":30,\"id\":\"prebid-unit\"}"));
        noConfig.startBanner();
        noConfig.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Prebid"), noConfig.events);
    }
}
