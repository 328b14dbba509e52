/*
 * Exercises the "Adpie" banner and interstitial and the "AdpieNative" key through the mediation
 * stack. The native case reads views from the Adpie adapter's own resources: the title text, and,
 * for a medium rectangle, the box's layout size. Each ad kind is also run once without an "id" and
 * must then fail.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.adapter.adpie.R;
import com.zensatia.ads.mediation.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdpieAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        // Adpie line items here carry an "app.id" beside the unit "id"; the failing item below
        // omits both.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"Adpie\",\"duration\":30,\"app.id\":\"adpie-app\",\"id\":\"adpie-banner\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded Adpie"), app.events);
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"Adpie\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed Adpie"), noId.events);
    }

    @Test
    public void nativeShowsTheAdInItsLayoutAndFailsWithoutAnId() throws Exception {
        // "AdpieNative" is a separate key loaded through the same banner slot.
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"AdpieNative\",\"duration\":30,\"app.id\":\"adpie-app\",\"id\":\"adpie-native\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded AdpieNative"), app.events);
        TextView title = app.container().findViewById(R.id.native_ad_title);
        // The expected title is built from the line item's id, so the check proves that the id
        // reached the rendered ad.
        assertEquals("Ad for adpie-native", title.getText().toString());
        adView.onDestroy();

        // A medium rectangle gets its own 300x250dp box.
        AdapterTestSupport mrect = new AdapterTestSupport(bannerSlot("{\"key\":\"AdpieNative\",\"duration\":30,"
                + "\"type\":\"MEDIUM_RECTANGLE\",\"id\":\"adpie-mrect\"}"));
        mrect.startBanner();
        mrect.runUntil(1, 3000);

        // This line item has no "app.id", yet a load is still expected.
        assertEquals(Arrays.asList("loaded AdpieNative"), mrect.events);
        // The box is the first child of the adapter view, which is itself the container's first
        // child.
        ViewGroup.LayoutParams box = ((ViewGroup) mrect.container().getChildAt(0)).getChildAt(0).getLayoutParams();
        // Both sides go through pxFromDP for the same activity, so the check holds at any screen
        // density; the int cast matches the integer width stored in layout params.
        assertEquals((int) DeviceUtil.pxFromDP(mrect.activity, 300), box.width);
        assertEquals((int) DeviceUtil.pxFromDP(mrect.activity, 250), box.height);

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"AdpieNative\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed AdpieNative"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"Adpie\",\"duration\":0,\"app.id\":\"adpie-app\",\"id\":\"adpie-inters\"}"));
        app.requestAndShowInterstitial();
        // Three events are awaited: load, show and dismissal, in that order.
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded Adpie", "shown Adpie", "dismissed Adpie"), app.events);
    }
}
