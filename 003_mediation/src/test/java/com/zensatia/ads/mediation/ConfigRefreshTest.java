/*
 * Robolectric tests of schedule refresh against a MediationConfigServer stub. A served schedule is
 * saved in Preference under "app_config_data_" plus APP_ID. Managers that are created or resumed
 * after that point use it in place of the bundled schedule. A refresh that fails, or is answered
 * with a non-zero result, leaves the stored value empty and keeps the bundled line items. The
 * server is stopped after every test.
 */
package com.zensatia.ads.mediation;

import static com.zensatia.ads.mediation.AdManagerTestSupport.APP_ID;
import static com.zensatia.ads.mediation.AdManagerTestSupport.CONTAINER_ID;
import static com.zensatia.ads.mediation.AdManagerTestSupport.activityWithSchedule;
import static com.zensatia.ads.mediation.AdManagerTestSupport.runFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zensatia.ads.mediation.common.Config;
import com.zensatia.ads.mediation.testadapter.FakeAdView;
import com.zensatia.ads.mediation.util.Preference;
import com.zensatia.ads.stubs.MediationConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConfigRefreshTest {
    /**
     * A stub config server; requestCount is how the tests see whether a refresh reached it.
     */
    private final MediationConfigServer server = new MediationConfigServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aServedScheduleReplacesTheBundledOneForBothManagers() throws Exception {
        // The served schedule points both the "top" banner and the "inters" interstitial at
        // adapter B with "fill":"1".
        Path schedule = Files.createTempFile("schedule", ".json");
        Files.write(schedule, ("{\"inventory\":["
                + "{\"iid\":\"top\",\"type\":1,\"lineitem\":[{\"key\":\"B\",\"duration\":30,\"fill\":\"1\"}]},"
                + "{\"iid\":\"inters\",\"type\":2,\"lineitem\":[{\"key\":\"B\",\"duration\":0,\"fill\":\"1\"}]}]}").getBytes());
        server.serve(APP_ID, schedule).start();
        Activity activity = activityWithSchedule(null);

        // The first resume loads the bundled line item and starts the hourly refresh at once.
        AdManagerAdView adView = new AdManagerAdView(activity, "top", CONTAINER_ID);
        adView.onResume();
        // Polls for up to 100 × 50 ms, about 5 s, until the refresh has written the stored
        // schedule.
        for (int i = 0; i < 100 && Preference.getStringValue(activity, "app_config_data_" + APP_ID, "").isEmpty(); i++) {
            runFor(50);
        }
        // Leaving and returning applies the stored schedule.
        adView.onPause();
        adView.onResume();
        // Gives the resumed view time to load line item B from the stored schedule before it is
        // paused.
        runFor(1200);
        adView.onPause();
        new AdManagerInterstitial(activity, "inters").requestInterstitial();
        runFor(100);

        // One request in total: the second resume and the interstitial request work from the
        // stored schedule and do not fetch it again.
        assertEquals(1, server.requestCount());
        // AAdView comes from the bundled schedule on the first resume; BAdView and BInterstitial
        // come from the served schedule.
        assertEquals(Arrays.asList("AAdView", "BAdView", "BInterstitial"), FakeAdView.requests);
    }

    @Test
    public void aFailedOrRefusedRefreshKeepsTheCurrentSchedule() throws Exception {
        Activity activity = activityWithSchedule(null);
        // No server answers.
        Config.getInstance().immediatelyUpdate(activity, APP_ID);
        // No server is listening yet, so this update fails; 500 ms lets the failure play out.
        runFor(500);
        // The server answers with a non-zero result: it has no schedule for this app id.
        server.start();
        Config.getInstance().immediatelyUpdate(activity, APP_ID);
        // Waits until the request reaches the server, then runs another 200 ms so that the refused
        // answer is handled before the interstitial request.
        for (int i = 0; i < 100 && server.requestCount() == 0; i++) {
            runFor(50);
        }
        runFor(200);
        new AdManagerInterstitial(activity, "inters").requestInterstitial();
        runFor(100);

        // The stored value is still empty, so the refused answer was not saved, and the
        // interstitial fell back to bundled line item A.
        assertEquals("", Preference.getStringValue(activity, "app_config_data_" + APP_ID, ""));
        assertEquals(Arrays.asList("AInterstitial"), FakeAdView.requests);
    }
}
