/*
 * Checks the GMarket banner adapter against a local stub product server. The slot's "app.base_url"
 * and "app.base_path" point the adapter at that server. The first test checks that the first
 * product of the list served for the "id" is shown and that a slot without "id" fails. The second
 * hands a rolling slot to the shared reload check. The server is stopped in finally blocks, so
 * failures do not leave it running.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.gmarket.R;
import com.zensatia.ads.stubs.GMarketProductServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GMarketAdapterTest {

    @Test
    public void bannerShowsTheServersProductsAndFailsWithoutAnId() throws Exception {
        // The served list is keyed by "gm-banner", which must match the slot's "id" for the
        // adapter to get products.
        GMarketProductServer server = new GMarketProductServer().serve("gm-banner", 2).start();
        try {
            AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                    "{\"key\":\"GMarket\",\"duration\":30,\"id\":\"gm-banner\","
                    + "\"app.base_url\":\"" + GMarketProductServer.URL + "\",\"app.base_path\":\"" + GMarketProductServer.PATH + "\"}"));
            AdManagerAdView adView = app.startBanner();
            app.runUntil(1, 3000);

            assertEquals(Arrays.asList("loaded GMarket"), app.events);
            // The adapter's layout holds the first product of the list the server made for the id.
            TextView title = app.container().findViewById(R.id.native_ad_title);
            // The server names products as the id followed by "product" and an index, so the first
            // item of "gm-banner" is "gm-banner product 1".
            assertEquals("gm-banner product 1", title.getText().toString());
            adView.onDestroy();

            // This slot has no base URL or path, but the missing "id" is the reason the test gives
            // for the failure.
            AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"GMarket\",\"duration\":30}"));
            noId.startBanner();
            noId.runUntil(1, 3000);

            assertEquals(Arrays.asList("failed GMarket"), noId.events);
        } finally {
            server.stop();
        }
    }

    /** A reload, as on the screen's return, destroys the previous ad: its rolling timer stops. */
    @Test
    public void bannerStopsThePreviousAdsRollingOnReload() throws Exception {
        GMarketProductServer server = new GMarketProductServer().serve("gm-roll", 3).start();
        try {
            AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                    "{\"key\":\"GMarket\",\"duration\":30,\"id\":\"gm-roll\",\"rolling_interval\":\"200\","
                    + "\"app.base_url\":\"" + GMarketProductServer.URL + "\",\"app.base_path\":\"" + GMarketProductServer.PATH + "\"}"));
            // The shared helper reloads the slot and uses the title view to confirm that the
            // previous ad's 200 ms rolling timer has stopped.
            app.assertReloadStopsPreviousRolling("GMarket", R.id.native_ad_title);
        } finally {
            server.stop();
        }
    }
}
