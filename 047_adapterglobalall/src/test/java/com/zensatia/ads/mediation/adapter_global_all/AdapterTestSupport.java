package com.zensatia.ads.mediation.adapter_global_all;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.AdManagerInterstitial;
import com.zensatia.ads.mediation.AdViewContainer;
import com.zensatia.ads.mediation.adapter.BaseAdView;
import com.zensatia.ads.mediation.util.Preference;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the real adapters through the managers, as a host app does: an Activity whose layout holds
 * an AdViewContainer, an app id, and a stored schedule naming the adapter keys.
 */
class AdapterTestSupport {
    static final String APP_ID = "adapter-test-app";
    /**
     * The container is looked up by this id in container().
     */
    static final int CONTAINER_ID = 0x7f0a0001;

    final List<String> events = new ArrayList<String>();
    Activity activity;

    /**
     * Any Activity subclass can host the container.
     */
    AdapterTestSupport(Class<? extends Activity> activityClass, String inventory) {
        activity = Robolectric.buildActivity(activityClass).setup().get();
        AdViewContainer container = new AdViewContainer(activity);
        container.setId(CONTAINER_ID);
        activity.setContentView(container);
        // No adapterPath is given, so the managers load the real adapters.
        AdManager.init(AdManager.newConfigBuilder().add("appID", APP_ID).build());
        // The stored schedule takes precedence over the bundled one, so the listed adapter keys
        // are the ones loaded.
        Preference.putString(activity, "app_config_data_" + APP_ID,
                "{\"result\":0,\"data\":{\"inventory\":[" + inventory + "]}}");
    }

    AdapterTestSupport(String inventory) {
        this(Activity.class, inventory);
    }

    /** A banner slot "banner" with the given line items, rotated. */
    static String bannerSlot(String lineItems) {
        // Policy 1 rotates the line items; type 1 is a banner.
        return "{\"iid\":\"banner\",\"type\":1,\"policy\":1,\"lineitem\":[" + lineItems + "]}";
    }

    /** An interstitial slot "inters" with the given line items, in priority order. */
    static String interstitialSlot(String lineItems) {
        // Type 2 is an interstitial; policy 2 tries the line items in order.
        return "{\"iid\":\"inters\",\"type\":2,\"policy\":2,\"lineitem\":[" + lineItems + "]}";
    }

    AdManagerAdView startBanner() {
        AdManagerAdView adView = new AdManagerAdView(activity, "banner", CONTAINER_ID);
        adView.setAdListener(new AdManagerAdView.AdListener() {
            @Override
            public void onAdLoaded(String adName) {
                events.add("loaded " + adName);
            }

            @Override
            public void onAdFailedToLoad(String adName) {
                events.add("failed " + adName);
            }
        });
        // Loading starts on resume; without it nothing is requested.
        adView.onResume();
        return adView;
    }

    /** Requests the interstitial and shows it as soon as it has loaded. */
    AdManagerInterstitial requestAndShowInterstitial() {
        final AdManagerInterstitial interstitial = new AdManagerInterstitial(activity, "inters");
        interstitial.setAdListener(new AdManagerInterstitial.AdListener() {
            @Override
            public void onAdLoaded(String adName) {
                events.add("loaded " + adName);
                // Showing at once yields the shown and dismissed events in the same run.
                interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(String adName) {
                events.add("failed " + adName);
            }

            @Override
            public void onAdShown(String adName) {
                events.add("shown " + adName);
            }

            @Override
            public void onAdDismissed(String adName) {
                events.add("dismissed " + adName);
            }
        });
        interstitial.requestInterstitial();
        return interstitial;
    }

    AdViewContainer container() {
        return activity.findViewById(CONTAINER_ID);
    }

    /** The message codes (Constants.BANNER_*) the given adapter sends from now on, in order. */
    static List<Integer> adapterMessages(BaseAdView adapter) {
        final List<Integer> codes = new ArrayList<Integer>();
        // Codes arrive on the main looper, so they appear only as it is idled.
        adapter.setAdListener(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        });
        return codes;
    }

    /** Leaves the screen and returns to it, which loads the slot again, and waits for that load's event. */
    void leaveAndReturn(AdManagerAdView adView) throws InterruptedException {
        adView.onPause();
        adView.onResume();
        // Waits up to 3 s for one event more than before.
        runUntil(events.size() + 1, 3000);
    }

    /**
     * Loads a rolling product banner, leaves and returns, and checks that the replaced ad's title
     * no longer rolls.
     */
    void assertReloadStopsPreviousRolling(String key, int titleId) throws InterruptedException {
        AdManagerAdView adView = startBanner();
        runUntil(1, 3000);
        // Looked up before the reload, so it refers to the replaced ad's title.
        TextView oldTitle = container().findViewById(titleId);
        leaveAndReturn(adView);
        // Both loads use the same key, which keeps the slot's line item unchanged.
        assertEquals(Arrays.asList("loaded " + key, "loaded " + key), events);

        String shown = oldTitle.getText().toString();
        // No third event is expected, so this lets 600 ms pass, long enough for a still-rolling
        // title to change.
        runUntil(3, 600);
        assertEquals(shown, oldTitle.getText().toString());
        adView.onDestroy();
    }

    /** Lets real time pass while running the main looper, until the given number of events came. */
    void runUntil(int eventCount, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        // Ends early once the count is reached, otherwise after maxMillis.
        while (events.size() < eventCount && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
