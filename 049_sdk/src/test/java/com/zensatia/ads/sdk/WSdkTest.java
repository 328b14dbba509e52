/*
 * Robolectric tests that drive the SDK's banner, interstitial and native ads end to end against a
 * local WAdServer serving three unit ids. Each listener helper appends a short tag to events, and
 * the tests compare that list in order. Network work runs on real threads and posts back to the
 * main looper, so runUntil sleeps and idles the looper until a condition holds. setUp starts the
 * server and initializes the SDK before every test, and tearDown stops the server.
 */
package com.zensatia.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatia.ads.sdk.banner.BannerAdView;
import com.zensatia.ads.sdk.common.BaseHtmlWebView;
import com.zensatia.ads.sdk.interstitial.WInterstialActivity;
import com.zensatia.ads.sdk.interstitial.WInterstitial;
import com.zensatia.ads.sdk.nativeAd.NativeAd;
import com.zensatia.ads.sdk.nativeAd.NativeAdViewBinder;
import com.zensatia.ads.sdk.test.R;
import com.zensatia.ads.stubs.WAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The W SDK's jobs against the stand-in W ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class WSdkTest {
    /**
     * Requests for any other unit id, such as "unit-unknown", are expected to come back as
     * NO_FILL.
     */
    private final WAdServer server = new WAdServer().serve("unit-inter").serve("unit-native").serve("unit-banner");
    /**
     * Shared by every helper listener; a test reads it only after runUntil has let the callbacks
     * run.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server is up before WSdk.init and before any load.
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WSdk.init(activity, "pub-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper in real time until the condition holds, or fails after five seconds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // Five seconds of wall time, checked every 20 ms, gives about 250 rounds at most.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep lets background threads finish, and idleFor then runs whatever they
            // posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Failures are logged with the error code's name, as in "failed NO_FILL".
     */
    private WInterstitial interstitial(String unitId) {
        WInterstitial ad = new WInterstitial(activity, "app-1", unitId);
        ad.setInterstitialAdListener(new WInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(WInterstitial ad) {
                events.add("loaded");
            }

            @Override
            public void onInterstitialFailed(WInterstitial ad, WErrorCode errorCode) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onInterstitialShown(WInterstitial ad) {
                events.add("shown");
            }

            @Override
            public void onInterstitialClicked(WInterstitial ad) {
                events.add("clicked");
            }

            @Override
            public void onInterstitialDismissed(WInterstitial ad) {
                events.add("dismissed");
            }
        });
        return ad;
    }

    private BannerAdView banner(String unitId) {
        BannerAdView banner = new BannerAdView(activity, "app-1", unitId);
        banner.setBannerAdListener(new BannerAdView.BannerAdListener() {
            @Override
            public void onBannerLoaded(BannerAdView banner) {
                events.add("loaded");
            }

            @Override
            public void onBannerFailed(BannerAdView banner, WErrorCode errorCode) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onBannerClicked(BannerAdView banner) {
                events.add("clicked");
            }

            @Override
            public void onBannerExpanded(BannerAdView banner) {
            }

            @Override
            public void onBannerCollapsed(BannerAdView banner) {
            }
        });
        // Attaches the banner to the activity's window before loading.
        activity.setContentView(banner);
        return banner;
    }

    @Test
    public void anInterstitialShowsItsMarkupInTheAdScreenAndReportsShownAndDismissed() throws Exception {
        WInterstitial ad = interstitial("unit-inter");
        ad.load();
        // Loading is asynchronous, so show() is tried only after "loaded" has arrived.
        runUntil(() -> events.contains("loaded"));
        assertTrue(ad.show());

        // Robolectric records the started intent instead of launching it, so the ad screen is
        // built from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WInterstialActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WInterstialActivity> screen = Robolectric.buildActivity(WInterstialActivity.class, intent).setup();
        // Waits for both the shown callback and the server's impression count.
        runUntil(() -> events.contains("shown") && server.impressionCount() == 1);
        // The content's first child is the FrameLayout built by BaseInterstitialActivity, with the
        // web view at index 0 and the close button at index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView web = shadowOf((BaseHtmlWebView) layout.getChildAt(0));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Ad of unit-inter"));

        // The close button ends the ad screen.
        layout.getChildAt(1).performClick();
        assertTrue(screen.get().isFinishing());
        // Runs the rest of the lifecycle; "dismissed" is expected only after this.
        screen.pause().stop().destroy();
        runUntil(() -> events.contains("dismissed"));
        // No click was made, so there are exactly three events in this order.
        assertEquals(Arrays.asList("loaded", "shown", "dismissed"), events);
    }

    @Test
    public void theAdScreenShowsTheMarkupWhenNoWebViewWasPreRenderedForIt() throws Exception {
        WInterstitial ad = interstitial("unit-inter");
        ad.load();
        runUntil(() -> events.contains("loaded"));
        assertTrue(ad.show());

        // An identifier with nothing cached, as after the app's process was recreated.
        Intent intent = shadowOf(activity).getNextStartedActivity().putExtra("broadcastIdentifier", 1L);
        // 1 is below every identifier HtmlInterstitial issues, which start at the clock time plus
        // one, so no pre-rendered web view matches.
        ActivityController<WInterstialActivity> screen = Robolectric.buildActivity(WInterstialActivity.class, intent).setup();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView web = shadowOf((BaseHtmlWebView) layout.getChildAt(0));
        // The markup still appears, so the screen renders it itself.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Ad of unit-inter"));
    }

    @Test
    public void aRefreshedAdOutlivesTheOldAdsExpiryAndAFailedRenderDropsIt() throws Exception {
        WInterstitial ad = interstitial("unit-inter");
        ad.load();
        runUntil(() -> events.contains("loaded"));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Sixty seconds pass before the refresh, so the first ad is 60 s older than the second.
        main.idleFor(Duration.ofSeconds(60));
        ad.forceRefresh();
        // The second event is the refreshed ad's "loaded".
        runUntil(() -> events.size() == 2);

        // Past the first ad's two minutes, not the second's.
        main.idleFor(Duration.ofSeconds(61));
        // This is 121 s after the first load and 61 s after the second, so readiness follows the
        // newer ad.
        assertTrue(ad.isReady());

        // The ready ad's rendering fails.
        ad.onInterstitialFailed(WErrorCode.INTERNAL_ERROR);
        // The listener method is called directly, as the renderer would call it, after which the
        // ad is neither ready nor showable.
        assertFalse(ad.isReady());
        assertFalse(ad.show());
        // The failed show() adds no event.
        assertEquals(Arrays.asList("loaded", "loaded", "failed INTERNAL_ERROR"), events);
    }

    @Test
    public void aNativeAdBindsTheAssetsItAskedForAndFiresItsImpressionWhenOnScreen() throws Exception {
        // Binds the title, description, icon, main image and call to action; no sponsored view is
        // given.
        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(R.layout.native_test_ad)
                .titleResId(R.id.title)
                .descResId(R.id.desc)
                .iconImageResId(R.id.icon)
                .mainImageResId(R.id.main_image)
                .ctaResId(R.id.cta)
                .build();
        final NativeAd ad = new NativeAd(activity, "app-1", "unit-native", binder);
        ad.setAdListener(new NativeAd.AdListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                events.add("loaded");
                // The view goes on screen here, so visibility tracking can see it.
                activity.setContentView(nativeAd.getAdView());
            }

            @Override
            public void onNativeAdFailed(NativeAd nativeAd, WErrorCode error) {
                events.add("failed " + error);
            }

            @Override
            public void onNativeAdShown(NativeAd nativeAd) {
                events.add("shown");
            }

            @Override
            public void onNativeAdClicked(NativeAd nativeAd) {
                events.add("clicked");
            }
        });
        ad.loadAd();
        runUntil(() -> events.contains("shown") && server.impressionCount() == 1);

        View view = ad.getAdView();
        assertEquals("Title of unit-native", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Text of unit-native", ((TextView) view.findViewById(R.id.desc)).getText().toString());
        assertEquals("Open unit-native", ((TextView) view.findViewById(R.id.cta)).getText().toString());
        // The icon drawable appears asynchronously, so it is waited for.
        runUntil(() -> ((ImageView) view.findViewById(R.id.icon)).getDrawable() != null);
        assertNotNull(((ImageView) view.findViewById(R.id.main_image)).getDrawable());
        // No click was made, so the events are only loaded, then shown.
        assertEquals(Arrays.asList("loaded", "shown"), events);
    }

    @Test
    public void aBannerLoadsAndShowsItsMarkup() throws Exception {
        BannerAdView banner = banner("unit-banner");
        banner.loadAd();
        // Waits for the first event and the impression, then checks that the event was "loaded".
        runUntil(() -> !events.isEmpty() && server.impressionCount() == 1);

        assertEquals(Arrays.asList("loaded"), events);
        // The banner's first child is its web view.
        ShadowWebView web = shadowOf((BaseHtmlWebView) banner.getChildAt(0));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Ad of unit-banner"));
    }

    @Test
    public void aBannerOpensTheBrowserOnlyForANavigationTheUserTapped() throws Exception {
        BannerAdView banner = banner("unit-banner");
        banner.loadAd();
        runUntil(() -> !events.isEmpty());
        BaseHtmlWebView web = (BaseHtmlWebView) banner.getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A redirect by the markup itself.
        client.shouldOverrideUrlLoading(web, "https://shop.example/redirect");
        // No touch came first, so no browser is opened.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // ACTION_UP sets the web view's click flag, so the next navigation opens an activity with
        // that URL as its data and reports "clicked".
        web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        client.shouldOverrideUrlLoading(web, "https://shop.example/landing");
        assertEquals("https://shop.example/landing", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList("loaded", "clicked"), events);
    }

    @Test
    public void anEmptyUnitIdFailsWithoutAskingTheServer() throws Exception {
        // An empty unit id is refused before any request is made.
        banner("").loadAd();
        runUntil(() -> !events.isEmpty());

        assertEquals(Arrays.asList("failed INVALID_AD_CONFIGURATION"), events);
        assertEquals(0, server.adRequestCount());
    }

    @Test
    public void aNoFillReplyFailsTheInterstitialAndLeavesItNotReady() throws Exception {
        // No unit with this id is served, so the server answers with no fill.
        WInterstitial ad = interstitial("unit-unknown");
        ad.load();
        runUntil(() -> !events.isEmpty());

        assertEquals(Arrays.asList("failed NO_FILL"), events);
        assertFalse(ad.isReady());
        // One request is made, with no retry after the no fill.
        assertEquals(1, server.adRequestCount());
    }
}
