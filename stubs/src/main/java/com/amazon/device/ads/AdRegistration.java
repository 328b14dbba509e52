/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): only the members the Amazon adapter calls. */
package com.amazon.device.ads;

/** Holds the app key that the ad layouts load with. */
public class AdRegistration {
    private static String appKey;

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    static String getAppKey() {
        return appKey;
    }
}
