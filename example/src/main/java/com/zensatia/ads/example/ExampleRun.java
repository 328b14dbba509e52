package com.zensatia.ads.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.zensatia.ads.mediation.util.Preference;
import com.zensatia.ads.stubs.CoupangProductServer;
import com.zensatia.ads.stubs.GMarketProductServer;
import com.zensatia.ads.stubs.MediationConfigServer;
import com.zensatia.ads.stubs.WAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;

/**
 * The example's run inside Robolectric: starts the stand-in servers and the activity, and lets the
 * main looper run in real time. After the first schedule refresh it leaves and returns to the
 * activity once, as a user would, so the new schedule applies.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // ExampleMain sets both properties before JUnit runs this class, with seconds defaulting
        // to 20 and schedule to an empty string.
        long seconds = Long.parseLong(System.getProperty("example.seconds"));
        String schedule = System.getProperty("example.schedule");
        MediationConfigServer configServer = new MediationConfigServer();
        // With no schedule path, nothing is registered for example-app before the config server
        // starts.
        if (!TextUtils.isEmpty(schedule)) {
            configServer.serve("example-app", Paths.get(schedule));
        }
        configServer.start();
        // Each serve registers a unit name and start returns the server, so the reference kept is
        // the started one.
        WAdServer wAdServer = new WAdServer().serve("wad-banner").serve("wad-inters").start();
        GMarketProductServer gMarketServer = new GMarketProductServer().serve("gm-banner", 3).start();
        CoupangProductServer coupangServer = new CoupangProductServer().serve("cp-example", 3, 0).start();
        try {
            // setup takes the activity through create, start and resume, so onCreate has already
            // requested the first interstitial.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            boolean refreshed = false;
            ActivityController<? extends Activity> adScreen = null;
            long adScreenEnd = 0;
            // With the default 20 seconds, the loop runs for 20000 ms from here, which is about
            // 1000 passes of roughly 20 ms each.
            long end = System.currentTimeMillis() + seconds * 1000;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(20);
                // Advancing the looper by exactly the time just slept lets the stubs' later-turn
                // posts fire close to real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // An ad screen that an interstitial starts is shown, then closed by the user after 3 seconds.
                Intent started = shadowOf(controller.get()).getNextStartedActivity();
                // getNextStartedActivity removes the intent it returns, so each started screen is
                // built only once; an intent with no component is ignored.
                if (started != null && started.getComponent() != null) {
                    // The class named in the intent is loaded by reflection and built with that
                    // intent, so the screen sees its extras.
                    adScreen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
                    adScreenEnd = System.currentTimeMillis() + 3000;
                }
                // This check runs after the build, so a screen started in this pass gets its full
                // 3000 ms.
                if (adScreen != null && System.currentTimeMillis() > adScreenEnd) {
                    adScreen.get().finish();
                    adScreen.pause().stop().destroy();
                    adScreen = null;
                }
                // The flag limits the pause, resume and new request to the first pass that finds
                // the stored config non-empty.
                if (!refreshed && !TextUtils.isEmpty(Preference.getStringValue(controller.get(), "app_config_data_example-app", ""))) {
                    refreshed = true;
                    System.out.println("schedule refreshed from the config server");
                    // Pausing and resuming go through MainActivity's onPause and onResume, which
                    // forward to both ad objects so the new schedule applies.
                    controller.pause().resume();
                    controller.get().requestInterstitial();
                }
            }
            // Tearing down the activity lets onDestroy reach both ad objects before the finally
            // block stops the servers.
            controller.pause().stop().destroy();
        } finally {
            configServer.stop();
            wAdServer.stop();
            gMarketServer.stop();
            coupangServer.stop();
        }
    }
}
