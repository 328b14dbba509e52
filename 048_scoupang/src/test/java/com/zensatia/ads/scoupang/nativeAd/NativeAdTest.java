/*
 * Tests NativeAd against a local product server stub under Robolectric. setUp starts the stub with
 * data for "ad-1", activates SCSdk and points it at the stub's base URL. Each test loads an ad
 * into the framework's two-line item layout, records listener callbacks as strings and runs the
 * main looper until an event appears. The tests cover which products reach the views, how often
 * impression URLs are requested while the ad rolls, ids set after construction, an unknown id and
 * a null id.
 */
package com.zensatia.ads.scoupang.nativeAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zensatia.ads.scoupang.SCError;
import com.zensatia.ads.scoupang.SCSdk;
import com.zensatia.ads.stubs.CoupangProductServer;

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
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    // The product server runs on its own port, which reaches the SDK only through SCSdk.setBaseUrl.
    private static final String BASE_URL = "https://api.promo.example:8443";

    /**
     * Only load and failure add entries, so the list shows which of the two happened and how
     * often; the shown and clicked callbacks are ignored.
     */
    private final List<String> events = new ArrayList<String>();
    private CoupangProductServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new CoupangProductServer(BASE_URL).serve("ad-1", 3, 1).start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SCSdk.init(activity);
        // The base URL is static SDK state, so each test sets it again after init.
        SCSdk.setBaseUrl(BASE_URL);
    }

    @After
    public void tearDown() {
        // Stopped after every test because setUp starts a new stub each time.
        server.stop();
    }

    /** The framework's two-line item layout: title in text1, price in text2. */
    private static NativeAdViewBinder binder() {
        return new NativeAdViewBinder.Builder(android.R.layout.simple_list_item_2)
                .titleResId(android.R.id.text1)
                .priceResId(android.R.id.text2)
                .build();
    }

    private NativeAd load(String adId, String subId) {
        return load(new NativeAd(activity, adId, subId, binder()));
    }

    private NativeAd load(NativeAd ad) {
        ad.setAdListener(new NativeAd.AdListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                events.add("loaded");
            }

            @Override
            public void onNativeAdFailed(NativeAd nativeAd, SCError error) {
                events.add("failed " + error);
            }

            @Override
            public void onNativeAdShown(NativeAd nativeAd) {
            }

            @Override
            public void onNativeAdClicked(NativeAd nativeAd) {
            }
        });
        ad.loadAd();
        return ad;
    }

    /** Lets real time pass while running the main looper, until an event came or the time is up. */
    private void runUntilEvent(long maxMillis) throws InterruptedException {
        // Uses real time because network replies come from another thread. The sleep gives them
        // time to arrive, and idleFor runs the paused main looper so the posted callbacks are
        // delivered.
        long end = System.currentTimeMillis() + maxMillis;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void productsWithALandingUrlLoadIntoTheViewsAndEachImpressionIsSentOnce() throws Exception {
        // Product 1 has no landing URL, so products 2 and 3 are shown.
        NativeAd ad = load("ad-1", "sub-1");
        runUntilEvent(3000);

        assertEquals(Arrays.asList("loaded"), events);
        TextView title = ad.getAdView().findViewById(android.R.id.text1);
        TextView price = ad.getAdView().findViewById(android.R.id.text2);
        assertEquals("Product 2 for sub-1", title.getText().toString());
        // The expected price is formatted with the default locale, for example 2900 as "2,900" in
        // an English locale.
        assertEquals(NumberFormat.getInstance().format(2900), price.getText().toString());

        // Rolling shows 3, 2, 3: each product's impression URL is still requested once.
        ad.run();
        ad.run();
        ad.run();
        assertEquals("Product 3 for sub-1", title.getText().toString());
        // Polls for up to 150 × 20 ms = 3 s for both impression requests, which are sent off the
        // main thread, to reach the stub.
        for (int i = 0; i < 150 && server.impressions().size() < 2; i++) {
            Thread.sleep(20);
        }
        // Time for a second request of the same URL, if one was sent, to arrive.
        Thread.sleep(300);
        Map<String, Integer> impressions = server.impressions();
        // Exactly two distinct URLs, each counted once, so showing product 3 a second time must
        // not request its impression again.
        assertEquals(2, impressions.size());
        for (Map.Entry<String, Integer> e : impressions.entrySet()) {
            assertTrue(e.getKey(), e.getKey().endsWith("&item=2") || e.getKey().endsWith("&item=3"));
            assertEquals(e.getKey(), Integer.valueOf(1), e.getValue());
        }
    }

    @Test
    public void idsSetAfterConstructionAreTheOnesRequested() throws Exception {
        // Uses the constructor without ids; the setters run before loadAd, and the server is still
        // asked for ad-1 and sub-1.
        NativeAd ad = new NativeAd(activity, binder());
        ad.setScAdId("ad-1");
        ad.setScSubId("sub-1");
        load(ad);
        runUntilEvent(3000);

        assertEquals(Arrays.asList("loaded"), events);
        TextView title = ad.getAdView().findViewById(android.R.id.text1);
        assertEquals("Product 2 for sub-1", title.getText().toString());
    }

    @Test
    public void anUnknownIdGetsAnEmptyListAndFails() throws Exception {
        load("ad-unknown", "sub-1");
        runUntilEvent(3000);

        // Exactly one failure event; only the "failed" prefix is checked, not which error code it
        // carries.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed"));
        // A failed load sends no impression request.
        assertTrue(server.impressions().isEmpty());
    }

    @Test
    public void aMissingIdFailsAsAnInvalidConfiguration() throws Exception {
        // A null ad id must give INVALID_AD_CONFIGURATION rather than any other failure.
        load(null, "sub-1");
        runUntilEvent(3000);

        assertEquals(Arrays.asList("failed INVALID_AD_CONFIGURATION"), events);
    }
}
