/*
 * Checks the Coupang banner adapter against a local stub product server. Each test starts the
 * server for an app id, runs a banner slot with that "app.id" through AdapterTestSupport, and then
 * inspects either the adapter's layout and the server's recorded impressions, or the shared reload
 * check. The server is stopped in a finally block, so a failed assertion does not leave it running
 * into later tests.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.coupang.R;
import com.zensatia.ads.stubs.CoupangProductServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CoupangAdapterTest {

    @Test
    public void bannerShowsTheServersProductsAndSendsItsImpression() throws Exception {
        // The server must be running before the banner starts, because the adapter's first request
        // goes to it. Its "cp-ad" id matches the slot's "app.id".
        CoupangProductServer server = new CoupangProductServer().serve("cp-ad", 2, 0).start();
        try {
            AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                    "{\"key\":\"Coupang\",\"duration\":30,\"app.id\":\"cp-ad\",\"id\":\"cp-banner\"}"));
            AdManagerAdView adView = app.startBanner();
            // Waits for one mediation event, with 3000 ms as the limit, before the event list is
            // checked.
            app.runUntil(1, 3000);

            assertEquals(Arrays.asList("loaded Coupang"), app.events);
            // The adapter's layout holds the first product the server made for the ids.
            TextView title = app.container().findViewById(R.id.native_ad_title);
            assertEquals("Product 1 for cp-banner", title.getText().toString());
            assertEquals(View.VISIBLE, app.container().findViewById(R.id.native_ad_rocket).getVisibility());
            // The impression reaches the server asynchronously. Polling every 20 ms for at most
            // 150 rounds gives it about 3 seconds before the assertion.
            for (int i = 0; i < 150 && server.impressions().isEmpty(); i++) {
                Thread.sleep(20);
            }
            // The server's impression map must hold exactly one entry, and that entry's value must
            // be 1.
            assertEquals(Collections.singletonList(1), Arrays.asList(server.impressions().values().toArray()));
            adView.onDestroy();
        } finally {
            server.stop();
        }
    }

    /** A reload, as on the screen's return, destroys the previous ad: its rolling timer stops. */
    @Test
    public void bannerStopsThePreviousAdsRollingOnReload() throws Exception {
        CoupangProductServer server = new CoupangProductServer().serve("cp-roll", 3, 0).start();
        try {
            AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                    "{\"key\":\"Coupang\",\"duration\":30,\"app.id\":\"cp-roll\",\"id\":\"cp-banner\",\"rolling_interval\":\"200\"}"));
            // With "rolling_interval" set to 200, the shared helper reloads the slot and uses the
            // title view to check that the previous ad's rolling has stopped.
            app.assertReloadStopsPreviousRolling("Coupang", R.id.native_ad_title);
        } finally {
            server.stop();
        }
    }
}
