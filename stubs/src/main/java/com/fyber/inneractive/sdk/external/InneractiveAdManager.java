/* Stand-in for the Digital Turbine (Fyber Marketplace) SDK (com.fyber.inneractive.sdk.external): only the members the DigitalTurbine adapter calls. */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InneractiveAdManager {
    private static boolean initialized;
    private static String userId;
    private static int logLevel;

    public static boolean wasInitialized() {
        return initialized;
    }

    /** Reports its status on a later main-looper turn: successful for a non-empty app id. */
    public static void initialize(Context context, String appId, final OnFyberMarketplaceInitializedListener listener) {
        initialized = true;
        final boolean valid = !TextUtils.isEmpty(appId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onFyberMarketplaceInitialized(valid
                ? OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY
                : OnFyberMarketplaceInitializedListener.FyberInitStatus.FAILED));
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
