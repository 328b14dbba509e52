package com.zensatia.ads.scoupang;

import android.content.Context;
import android.provider.Settings;

import com.zensatia.ads.scoupang.common.Callback;
import com.zensatia.ads.scoupang.util.Timer;

/**
 * Entry point of the SDK: activation, the product server's address, the device id and the
 * rolling timers.
 */
public class SCSdk {

    /**
     * Process-wide state shared by every fetcher.
     */
    private static boolean s_active = false;
    private static String s_baseUrl;
    private static String s_basePath;

    /**
     * Activates the SDK. NativeAd.loadAd throws until this has been called.
     */
    public static void init(Context context) {
        s_active = true;
    }

    public static boolean isActive() {
        return s_active;
    }

    /**
     * Sets the product server's base URL, e.g. "https://host".
     */
    public static void setBaseUrl(String baseUrl) {
        s_baseUrl = baseUrl;
    }

    /**
     * Sets the request path appended to the base URL, e.g. "/adReco/".
     */
    public static void setBasePath(String basePath) {
        s_basePath = basePath;
    }

    /**
     * Returns the base URL given to setBaseUrl, or defaultUrl when none was given.
     */
    public static String getBaseUrl(String defaultUrl) {
        // Only null counts as unset; an empty string given to setBaseUrl is returned as it is.
        return s_baseUrl != null ? s_baseUrl : defaultUrl;
    }

    /**
     * Returns the path given to setBasePath, or defaultPath when none was given.
     */
    public static String getBasePath(String defaultPath) {
        // As with the URL, an empty path is returned rather than the default.
        return s_basePath != null ? s_basePath : defaultPath;
    }

    /**
     * Calls back with the device id (ANDROID_ID, null when the device has none) and SUCCESS.
     */
    public static void getADID(Context context, Callback<String> callback) {
        // SUCCESS is reported even when the id is null, and HttpHandler then leaves "di" out of
        // the query.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onResult(deviceId, SCError.SUCCESS);
    }

    /**
     * Runs the job on the main thread every interval milliseconds until clearInterval.
     */
    public static Timer setInterval(Runnable job, int interval) {
        // The timer is started before it is returned; clearInterval pauses it.
        Timer timer = new Timer(job, interval);
        timer.resume();
        return timer;
    }

    /**
     * Stops a timer made by setInterval; null is ignored.
     */
    public static void clearInterval(Timer timer) {
        if (timer != null) {
            timer.pause();
        }
    }
}
