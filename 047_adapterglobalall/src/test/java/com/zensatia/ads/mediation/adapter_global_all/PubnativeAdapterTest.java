/*
 * Covers the "Pubnative" native adapter and the "PNBanner" and "PubnativeBanner" banner keys. The
 * native cases check the zone taken from "id", the title shown, and that a reload leaves exactly
 * one privacy badge. The banner case loops over both keys, first with an item that has "zone_id"
 * and then with a failing item without one. Each load is destroyed before the next
 * AdapterTestSupport starts.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.pubnative.R;

import net.pubnative.lite.sdk.views.PNBannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PubnativeAdapterTest {

    @Test
    public void nativeTakesTheIdAsZoneAndFailsWithoutOne() throws Exception {
        // Without "zone_id" the adapter asks for the zone named by "id".
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Pubnative\",\"duration\":30,\"app.id\":\"pn-app\",\"id\":\"pn-zone\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Pubnative"), app.events);
        // findViewById on the container reaches the title inside the adapter's native layout, and
        // "Ad of pn-zone" shows that the zone came from "id".
        TextView title = app.container().findViewById(R.id.na_title);
        assertEquals("Ad of pn-zone", title.getText().toString());
        adView.onDestroy();

        // Keeps "app.id", so the failure comes from having neither "zone_id" nor "id".
        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Pubnative\",\"duration\":30,\"app.id\":\"pn-app\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Pubnative"), noId.events);
    }

    /** A reload, as on the screen's return, replaces the previous ad's privacy badge rather than adding another. */
    @Test
    public void nativeReloadShowsOnePrivacyBadge() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Pubnative\",\"duration\":30,\"app.id\":\"pn-app\",\"id\":\"pn-zone\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);
        // Triggers the second load, which is why the two load events below are expected.
        app.leaveAndReturn(adView);

        assertEquals(Arrays.asList("loaded Pubnative", "loaded Pubnative"), app.events);
        ViewGroup privacy = app.container().findViewById(R.id.native_privacy_information);
        // A single child in the privacy container after two loads shows that the first badge did
        // not remain beside the second.
        assertEquals(1, privacy.getChildCount());
        adView.onDestroy();
    }

    @Test
    public void bannersLoadWithAZoneIdAndFailWithout() throws Exception {
        // Both keys take the same line item shape, so one loop body checks each of them.
        for (String key : Arrays.asList("PNBanner", "PubnativeBanner")) {
            AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                    "{\"key\":\"" + key + "\",\"duration\":30,\"app.id\":\"pn-app\",\"zone_id\":\"pn-banner\"}"));
            AdManagerAdView adView = app.startBanner();
            app.runUntil(1, 3000);

            assertEquals(Arrays.asList("loaded " + key), app.events);
            // The SDK's PNBannerAdView sits directly inside the adapter view.
            assertTrue(((ViewGroup) app.container().getChildAt(0)).getChildAt(0) instanceof PNBannerAdView);
            adView.onDestroy();

            // Drops "zone_id" while keeping "app.id", and this item has no "id" either.
            AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"" + key + "\",\"duration\":30,\"app.id\":\"pn-app\"}"));
            noId.startBanner();
            noId.runUntil(1, 3000);

            assertEquals(Arrays.asList("failed " + key), noId.events);
        }
    }
}
