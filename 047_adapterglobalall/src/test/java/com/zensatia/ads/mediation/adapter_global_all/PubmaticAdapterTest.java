package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PubmaticAdapterTest {

    private static void assertBanner(String lineItem, String event) throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(lineItem));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList(event), app.events);
        adView.onDestroy();
    }

    @Test
    public void bannerLoadsWithAnIdOrItsLongKeysAndFailsWithout() throws Exception {
        String item = "{\"key\":\"Pubmatic\",\"duration\":30,\"app.id\":\"https://play.example/app\",";
        assertBanner(item + "\"id\":\"pm-unit\",\"pub.id\":\"156276\",\"prof.id\":\"1165\"}", "loaded Pubmatic");
        // Each short key falls back to its long name when it is empty.
        assertBanner(item + "\"unit_id\":\"pm-unit\",\"publisher_id\":\"156276\",\"profile_id\":\"1165\"}",
                "loaded Pubmatic");
        assertBanner(item + "\"pub.id\":\"156276\",\"prof.id\":\"1165\"}", "failed Pubmatic");
    }
}
