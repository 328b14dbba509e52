package com.zensatia.ads.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.zensatia.ads.sdk.common.CreativeOrientation;

public class DeviceUtils {
    private static String s_userAgent;

    /**
     * Reads the web view's user agent once, for getUserAgent(); the system's http agent stands in
     * where no web view is installed.
     */
    public static void initUserAgent(Context context) {
        try {
            s_userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // This property can itself be null, which leaves getUserAgent null after init.
            s_userAgent = System.getProperty("http.agent");
        }
    }

    /**
     * Null until WSdk.init has run.
     */
    public static String getUserAgent() {
        return s_userAgent;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the network counts as unavailable.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        // Can be an empty string when no operator is registered.
        return tm.getNetworkOperatorName();
    }

    /**
     * The type name of the active network, for example "WIFI" or "MOBILE", or "NONE".
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated like no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "NONE";
        }
        return info.getTypeName();
    }

    /**
     * DEVICE leaves the activity's orientation as it is.
     */
    public static void lockOrientation(Activity activity, CreativeOrientation orientation) {
        if (orientation == CreativeOrientation.PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == CreativeOrientation.LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
