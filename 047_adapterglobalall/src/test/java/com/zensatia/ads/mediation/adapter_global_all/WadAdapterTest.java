/*
 * Tests the "WAD" adapter against a WAdServer that serves the "wad-banner" and "wad-inters" units
 * and is started before and stopped after each test. The banner case finds the web view under the
 * container and checks its markup. The interstitial case takes the intent the adapter starts, runs
 * that screen in Robolectric and finishes it. It then waits for the shown and dismissed events and
 * for one impression on the server.
 */
package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.interstitialSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.sdk.common.BaseHtmlWebView;
import com.zensatia.ads.sdk.interstitial.WInterstialActivity;
import com.zensatia.ads.stubs.WAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WadAdapterTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server with
     * both units registered.
     */
    private final WAdServer server = new WAdServer().serve("wad-banner").serve("wad-inters");

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first web view under the view, or null. */
    private static BaseHtmlWebView webView(View view) {
        // Searches depth first, checking the view itself before its children, in child order.
        if (view instanceof BaseHtmlWebView) {
            return (BaseHtmlWebView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a plain View, which
        // then falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BaseHtmlWebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bannerShowsTheServersMarkupAndFailsWithoutAnId() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"WAD\",\"duration\":30,\"app.id\":\"wad-app\",\"id\":\"wad-banner\",\"pub.id\":\"wad-pub\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded WAD"), app.events);
        // The adapter's banner shows the markup the server made for the unit id.
        ShadowWebView web = shadowOf(webView(app.container()));
        // The shadow keeps the arguments of the last loadDataWithBaseURL call, and their data must
        // contain the text the server built for "wad-banner".
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Ad of wad-banner"));
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"WAD\",\"duration\":30,\"app.id\":\"wad-app\",\"pub.id\":\"wad-pub\"}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed WAD"), noId.events);
    }

    @Test
    public void interstitialLoadsShowsInTheAdScreenAndIsDismissed() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(interstitialSlot(
                "{\"key\":\"WAD\",\"duration\":0,\"app.id\":\"wad-app\",\"id\":\"wad-inters\",\"pub.id\":\"wad-pub\"}"));
        app.requestAndShowInterstitial();
        app.runUntil(1, 3000);
        // Robolectric records the started intent instead of launching the activity, so the test
        // takes the intent from the shadow and starts the screen itself.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertNotNull(intent);

        // setup() runs create, start and resume, after which the show event is awaited as the
        // second event.
        ActivityController<WInterstialActivity> screen = Robolectric.buildActivity(WInterstialActivity.class, intent).setup();
        app.runUntil(2, 2000);
        // Finishing the screen and then pausing, stopping and destroying it drives the lifecycle
        // that leads to the dismissal event.
        screen.get().finish();
        screen.pause().stop().destroy();
        app.runUntil(3, 2000);

        assertEquals(Arrays.asList("loaded WAD", "shown WAD", "dismissed WAD"), app.events);
        // The impression may reach the server after the dismissal, so the loop polls up to 100
        // times at 20 ms, about two seconds, and stops as soon as one impression arrives.
        for (int i = 0; i < 100 && server.impressionCount() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, server.impressionCount());
    }
}
