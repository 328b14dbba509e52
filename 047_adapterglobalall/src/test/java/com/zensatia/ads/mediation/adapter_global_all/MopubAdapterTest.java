/*
 * Drives the adapters chosen by the "Mopub", "MopubMediation" and "MopubNative" keys through a
 * banner load in a Robolectric app and checks the recorded events. Each case builds an
 * AdapterTestSupport from a one-item banner slot, starts the banner, and calls runUntil with one
 * expected event and 3000 as its limit. It then compares the events list exactly, so any extra or
 * missing report fails the test.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MopubAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        // The failing case below omits both "id" and "size", so the pair of runs shows that this
        // item loads and that one fails, not which key is the cause.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Mopub\",\"duration\":30,\"id\":\"mp-banner\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Mopub"), app.events);
        // Releases the loaded banner before the second, separate AdapterTestSupport is built.
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Mopub\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Mopub"), noId.events);
    }

    @Test
    public void mediationBannerLoads() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"MopubMediation\",\"duration\":30,\"id\":\"mp-mediation\"}"));
        app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded MopubMediation"), app.events);
    }

    @Test
    public void nativeBannerShowsTheAdOfItsId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"MopubNative\",\"duration\":30,\"id\":\"mp-native\"}"));
        app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded MopubNative"), app.events);
        // The title is found by R.id.na_title inside the container, and the expected text carries
        // the line item's id, so this checks that "id" reaches the ad the adapter renders.
        assertEquals("Ad of mp-native", ((TextView) app.container().findViewById(R.id.na_title)).getText().toString());
    }
}
