/*
 * Runs NativeAd end to end under Robolectric against a local stub product server that serves three
 * products for slot-1 and an empty list for slot-unknown. Each test builds an ad bound to a test
 * layout, records listener calls as strings in events, loads the ad and checks the outcome and the
 * bound views. The fetch answers from a background thread, so waitFor keeps idling the main looper
 * until the posted result arrives. idleFor moves the looper clock forward to drive the rolling
 * timer.
 */
package com.zensatia.ads.gmarket.nativeAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatia.ads.gmarket.GMError;
import com.zensatia.ads.gmarket.GMSdk;
import com.zensatia.ads.gmarket.test.R;
import com.zensatia.ads.stubs.GMarketProductServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final List<String> events = new ArrayList<String>();
    private GMarketProductServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // GMSdk's settings are static, so they are set again before every test to point the
        // fetcher at this server; they must be in place before loadAd.
        server = new GMarketProductServer().serve("slot-1", 3).start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GMSdk.init(activity);
        GMSdk.setBaseUrl(GMarketProductServer.URL);
        GMSdk.setBasePath(GMarketProductServer.PATH);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NativeAd create(String adId) {
        NativeAd nad = new NativeAd(activity, adId, new NativeAdViewBinder.Builder(R.layout.gm_test_product)
                .titleResId(R.id.gm_test_title)
                .imageResId(R.id.gm_test_image)
                .priceResId(R.id.gm_test_price)
                .ctaResId(R.id.gm_test_cta)
                .build());
        // onNativeAdShown and onNativeAdClicked record nothing, so events holds only load
        // outcomes.
        nad.setAdListener(new NativeAd.AdListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                events.add("loaded");
            }

            @Override
            public void onNativeAdFailed(NativeAd ad, GMError errorCode) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onNativeAdShown(NativeAd ad) {
            }

            @Override
            public void onNativeAdClicked(NativeAd ad) {
            }
        });
        return nad;
    }

    private NativeAd load(NativeAd nad) throws InterruptedException {
        nad.loadAd();
        // Returns on the first event of any kind, so this only works while events is empty, which
        // limits each test to one load.
        waitFor(() -> !events.isEmpty());
        return nad;
    }

    /** Runs the main looper's due tasks, without moving its clock, while real time passes. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 3000 ms of real time, and the assertions that follow then report what is
        // missing.
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(NativeAd nad, int id) {
        return ((TextView) nad.getAdView().findViewById(id)).getText().toString();
    }

    @Test
    public void productListLoadsIntoTheViewsAndRollsToTheNextProduct() throws Exception {
        NativeAd nad = create("slot-1");
        // 1000 ms between products, so one idleFor of 1000 below reaches the second product.
        nad.setRollingInterval(1000);
        load(nad);

        assertEquals(Arrays.asList("loaded"), events);
        assertEquals("slot-1 product 1", text(nad, R.id.gm_test_title));
        // The server prices product n at n * 1000 plus the width of the default 360x240 size.
        assertEquals(NumberFormat.getInstance().format(1360L), text(nad, R.id.gm_test_price));
        final ImageView image = nad.getAdView().findViewById(R.id.gm_test_image);
        // The image is set later than the text, so it needs its own wait.
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        // Moves the looper clock forward by one interval, firing the rolling tick that binds
        // product 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("slot-1 product 2", text(nad, R.id.gm_test_title));

        // A paused carousel stays on its product.
        nad.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("slot-1 product 2", text(nad, R.id.gm_test_title));
        nad.destroy();
    }

    @Test
    public void anEmptyProductListReportsFailure() throws Exception {
        // An empty list counts as a failure and leaves the ad with no view.
        NativeAd nad = load(create("slot-unknown"));

        assertEquals(1, events.size());
        assertEquals(true, events.get(0).startsWith("failed"));
        assertNull(nad.getAdView());
    }

    @Test
    public void aMissingAdIdReportsFailure() throws Exception {
        // A null id gives the same code that DirectAdFetcher posts for an empty ad id, without any
        // request.
        load(create(null));

        assertEquals(Arrays.asList("failed INVALID_AD_CONFIGURATION"), events);
    }

    @Test
    public void anAdIdSetAfterConstructionIsTheOneFetched() throws Exception {
        NativeAd nad = create("slot-unknown");
        // The id set here replaces slot-unknown, which would otherwise fail.
        nad.setAdId("slot-1");
        load(nad);

        assertEquals(Arrays.asList("loaded"), events);
        assertEquals("slot-1 product 1", text(nad, R.id.gm_test_title));
    }
}
