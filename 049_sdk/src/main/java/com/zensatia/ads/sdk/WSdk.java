package com.zensatia.ads.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.zensatia.ads.sdk.common.Callback;
import com.zensatia.ads.sdk.common.LocationTracker;
import com.zensatia.ads.sdk.common.util.DeviceUtils;

import java.util.UUID;

/**
 * Entry point of the SDK: init must run once, with the publisher id, before any ad is built.
 */
public class WSdk {
    private static final String PREFS_NAME = "com.zensatia.ads.sdk";
    private static final String PREF_ADID = "adid";

    private static volatile boolean s_active = false;
    private static Context s_context;
    private static String s_pubId;

    public static void init(Context context, String pubId) {
        // The application context is kept, so the static field holds no activity.
        s_context = context.getApplicationContext();
        s_pubId = pubId;
        // The user agent is read once here, because DeviceUtils.getUserAgent() takes no context.
        DeviceUtils.initUserAgent(s_context);
        LocationTracker.init(s_context);
        // Set last, so isActive is true only once the user agent and location context are ready.
        // Being volatile makes those writes visible to other threads too.
        s_active = true;
    }

    public static boolean isActive() {
        return s_active;
    }

    /**
     * Calls back on the main thread with this install's advertising id, made once and kept in the
     * SDK's preferences.
     */
    public static void getADID(Context context, final Callback<String> callback) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String adid = prefs.getString(PREF_ADID, null);
        // The id is made on the first call and reused by every later call on this install.
        if (adid == null) {
            adid = UUID.randomUUID().toString();
            // apply writes the file in the background, but the new value is already in the
            // preferences' memory for the next read.
            prefs.edit().putString(PREF_ADID, adid).apply();
        }
        final String result = adid;
        // Posted even when called on the main thread, so the callback never runs before getADID
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result, WErrorCode.SUCCESS);
            }
        });
    }

    /**
     * Location is sent only when the app holds a location permission.
     */
    public static boolean isLocationEnabled() {
        Context context = s_context;
        // Before init there is no context, so location counts as off.
        if (context == null) {
            return false;
        }
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isVideoAutoPlayInWebView() {
        return true;
    }

    /**
     * The SDK holds no work of its own between ads, so there is nothing global to pause or resume.
     */
    public static void pause(Activity activity) {
    }

    public static void resume(Activity activity) {
    }
}
