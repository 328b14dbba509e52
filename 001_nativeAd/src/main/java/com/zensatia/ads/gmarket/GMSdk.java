package com.zensatia.ads.gmarket;

import android.content.Context;

import com.zensatia.ads.gmarket.util.Timer;

/**
 * Holds the SDK state: whether it was initialized, and the product server's base URL and path
 * that the fetcher reads. Rolling timers run on the main looper, since their task updates views.
 */
public class GMSdk {

    /**
     * init only sets this flag; the context it receives is not kept.
     */
    private static boolean s_active = false;
    /**
     * No default: until setBaseUrl runs, string concatenation makes the fetch URL begin with
     * "null".
     */
    private static String s_baseUrl;
    /**
     * Empty by default, so the URL is the base URL followed directly by the query.
     */
    private static String s_basePath = "";

    public static void init(Context context) {
        s_active = true;
    }

    public static boolean isActive() {
        return s_active;
    }

    public static void setBaseUrl(String baseUrl) {
        s_baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return s_baseUrl;
    }

    public static void setBasePath(String basePath) {
        s_basePath = basePath;
    }

    public static String getBasePath() {
        return s_basePath;
    }

    /**
     * Runs the task every millis milliseconds on the main looper until clearInterval.
     */
    public static Timer setInterval(Runnable task, int millis) {
        // The first run comes one full interval after this call, not at once.
        Timer timer = new Timer(task, millis);
        timer.start();
        return timer;
    }

    public static void clearInterval(Timer timer) {
        if (timer != null)
            timer.cancel();
    }
}
