package com.zensatia.ads.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zensatia.ads.mediation.testadapter.FakeAdView;
import com.zensatia.ads.mediation.util.Preference;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/**
 * Shared set-up for the manager tests: an Activity holding an AdViewContainer, the test adapter
 * package, and a stored schedule.
 */
class AdManagerTestSupport {
    static final String APP_ID = "test-app";
    static final int CONTAINER_ID = 0x7f0a0001;

    /**
     * Clears the fakes' static records first, so assertions see only requests made after this
     * call. With a null inventory nothing is stored and the bundled schedule applies.
     */
    static Activity activityWithSchedule(String inventory) {
        FakeAdView.requests.clear();
        FakeAdView.contexts.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdViewContainer container = new AdViewContainer(activity);
        container.setId(CONTAINER_ID);
        activity.setContentView(container);
        AdManager.init(AdManager.newConfigBuilder()
                .add("appID", APP_ID)
                .add("adapterPath", "com.zensatia.ads.mediation.testadapter")
                .build());
        if (inventory != null) {
            // Stored in the same result-0 envelope the config server answers with, under the key
            // the refresh tests read back.
            Preference.putString(activity, "app_config_data_" + APP_ID, "{\"result\":0,\"data\":{\"inventory\":[" + inventory + "]}}");
        }
        return activity;
    }

    /** Lets real time pass while running the main looper, so the schedule thread's posts are handled. */
    static void runFor(long millis) throws InterruptedException {
        runUntil(null, 0, millis);
    }

    /** The same, ending early once the list holds the given number of events. */
    static void runUntil(List<String> events, int count, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        // With null events this always runs for the full time.
        while (System.currentTimeMillis() < end && (events == null || events.size() < count)) {
            // Real time must pass for the schedule thread, and the looper clock is moved by the
            // same 20 ms each pass.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
