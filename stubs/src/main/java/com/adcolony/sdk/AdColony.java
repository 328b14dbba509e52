/* Stand-in for the AdColony SDK (com.adcolony.sdk): only the members the AdColony adapters call. */
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Requests answer on a later main-looper turn: filled for a non-empty zone id once configured,
 * not filled otherwise. Banner views are made with the configured application.
 */
public class AdColony {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Application application;

    public static void configure(Application app, String appId) {
        application = app;
    }

    public static void requestAdView(final String zoneId, final AdColonyAdViewListener listener, AdColonyAdSize size) {
        handler.post(() -> {
            if (TextUtils.isEmpty(zoneId) || application == null) {
                listener.onRequestNotFilled(new AdColonyZone());
            } else {
                listener.onRequestFilled(new AdColonyAdView(application, listener));
            }
        });
    }

    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(zoneId) || application == null) {
                listener.onRequestNotFilled(new AdColonyZone());
            } else {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            }
        });
    }
}
