/*
 * Loads banner and native ads through the "OnnuriBanner" and "Onnuri" keys and checks both the
 * outcome events and what the adapter put on screen. Each test runs a successful load, inspects
 * the view tree and destroys that view. It then repeats with a line item lacking "id" and expects
 * a single failure event.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.onnuridmc.exelbid.ExelBidAdView;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.onnuri.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OnnuriAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"OnnuriBanner\",\"duration\":30,\"id\":\"onnuri-banner\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded OnnuriBanner"), app.events);
        // The container's first child is the adapter view, and its first child is the SDK banner;
        // the casts fail the test if the adapter nests the banner any other way.
        ExelBidAdView sdkView = (ExelBidAdView) ((ViewGroup) app.container().getChildAt(0)).getChildAt(0);
        // The ad unit id on the SDK view must equal the line item's "id", here "onnuri-banner".
        assertEquals("onnuri-banner", sdkView.getAdUnitId());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"OnnuriBanner\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed OnnuriBanner"), noId.events);
    }

    @Test
    public void nativeShowsTheAdsAssetsAndFailsWithoutAnId() throws Exception {
        // "app.id" is also set here, and the failing item below drops it together with "id".
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Onnuri\",\"duration\":30,\"id\":\"onnuri-native\",\"app.id\":\"onnuri-app\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Onnuri"), app.events);
        TextView title = app.container().findViewById(R.id.na_title);
        // The title "Title of onnuri-native" embeds the line item id, which ties the shown asset
        // to the requested unit.
        assertEquals("Title of onnuri-native", title.getText().toString());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Onnuri\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Onnuri"), noId.events);
    }
}
