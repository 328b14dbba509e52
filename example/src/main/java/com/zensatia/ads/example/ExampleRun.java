package com.zensatia.ads.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.zensatia.ads.mediation.util.Preference;
import com.zensatia.ads.stubs.MediationConfigServer;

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
        long seconds = Long.parseLong(System.getProperty("example.seconds"));
        String schedule = System.getProperty("example.schedule");
        MediationConfigServer configServer = new MediationConfigServer();
        if (!TextUtils.isEmpty(schedule)) {
            configServer.serve("example-app", Paths.get(schedule));
        }
        configServer.start();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            boolean refreshed = false;
            long end = System.currentTimeMillis() + seconds * 1000;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (!refreshed && !TextUtils.isEmpty(Preference.getStringValue(controller.get(), "app_config_data_example-app", ""))) {
                    refreshed = true;
                    System.out.println("schedule refreshed from the config server");
                    controller.pause().resume();
                    controller.get().requestInterstitial();
                }
            }
            controller.pause().stop().destroy();
        } finally {
            configServer.stop();
        }
    }
}
