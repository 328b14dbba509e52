/*
 * Checks the DisplayIO banner adapter. The first test shows that it loads with a placement "id"
 * and fails without one. The second follows the loaded ad into the SDK and checks that pausing and
 * resuming the mediation view reach it. That second test reads the SDK ad's private "paused" field
 * directly, so it depends on the SDK keeping that field name.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.brandio.ads.Controller;
import com.brandio.ads.ads.Ad;
import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DisplayIOAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"DisplayIO\",\"duration\":30,\"id\":\"dio-placement\",\"app.id\":\"dio-app\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded DisplayIO"), app.events);
        // The adapter holds the placement's banner view.
        assertEquals(1, ((ViewGroup) app.container().getChildAt(0)).getChildCount());
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"DisplayIO\",\"duration\":30,\"app.id\":\"dio-app\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed DisplayIO"), noId.events);
    }

    /** The banner's ad is paused with the screen and resumed with it. */
    @Test
    public void bannerResumesWithTheScreen() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"DisplayIO\",\"duration\":30,\"id\":\"dio-resume\",\"app.id\":\"dio-app\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);
        assertEquals(Arrays.asList("loaded DisplayIO"), app.events);
        // The SDK ad is found through the Controller singleton, by the slot's placement id and a
        // request id. The lookup only works after the load above has completed.
        Ad ad = Controller.getInstance().getPlacement("dio-resume").getAdRequestById("dio-resume#1").getAdProvider().getAd();
        Field paused = Ad.class.getDeclaredField("paused");
        // setAccessible is needed because "paused" is not public, and getBoolean would otherwise
        // throw.
        paused.setAccessible(true);

        // onPause on the mediation view must reach the adapter's ad and set its flag. onResume
        // must clear it again.
        adView.onPause();
        assertTrue(paused.getBoolean(ad));
        adView.onResume();
        assertFalse(paused.getBoolean(ad));
        adView.onDestroy();
    }
}
