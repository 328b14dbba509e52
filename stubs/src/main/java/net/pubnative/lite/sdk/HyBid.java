/* Stand-in for the HyBid (PubNative) ad SDK (net.pubnative.lite.sdk): only the members the Pubnative adapters call. */
package net.pubnative.lite.sdk;

import android.app.Application;

public class HyBid {
    private static String appToken;
    private static boolean testMode;

    /**
     * Only stores the token and ignores the application, unlike HyBid, which sets up its SDK here.
     */
    public static void initialize(String token, Application application) {
        appToken = token;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
