/*
 * Checks that an "Appnext" banner takes its ad id from the app-wide "appnext.banner.id" config and
 * shows that ad's title. A second app that skips the init call must fail.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppnextAdapterTest {

    @Test
    public void bannerShowsTheAdOfTheAppWideIdAndFailsWithout() throws Exception {
        // The line item has no "id"; the ad id comes only from the config set next.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot("{\"key\":\"Appnext\",\"duration\":30}"));
        // init must run before startBanner so that the banner can see "appnext.banner.id".
        AdManager.init(AdManager.newConfigBuilder().add("appID", AdapterTestSupport.APP_ID)
                .add("appnext.banner.id", "an-banner").build());
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Appnext"), app.events);
        // The title view comes from the shared adapter resources, and its text is built from the
        // configured id.
        assertEquals("Ad of an-banner", ((TextView) app.container().findViewById(R.id.na_title)).getText().toString());
        adView.onDestroy();

        // No init call is made here, and the single expected event is the failure.
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Appnext\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Appnext"), noId.events);
    }
}
