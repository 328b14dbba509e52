/* Stand-in for the Yeahmobi (GrowsTarry) ad SDK (com.growstarry.kern): only the members the Yeahmobi adapters call. */
package com.growstarry.kern.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.growstarry.kern.callback.AdEventListener;
import com.growstarry.kern.enums.AdSize;
import com.growstarry.kern.utils.HttpRequester;

/**
 * Loads answer on a later main-looper turn: succeeded for a non-empty slot id, failed otherwise.
 * Showing an interstitial reports the landing page shown, then closed on a later turn.
 */
public class GrowsTarrySDK {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static String appKey;
    private static boolean schema;
    private static boolean childDirected;

    public static void initialize(Context context, String key) {
        appKey = key;
    }

    public static void setSchema(boolean value) {
        schema = value;
    }

    public static void setIsChildDirected(Context context, boolean value) {
        childDirected = value;
    }

    public static void uploadConsent(Context context, boolean consent, String type, final HttpRequester.Listener listener) {
        handler.post(() -> listener.onGetDataSucceed(new byte[0]));
    }

    public static void getBannerAd(Context context, String slotId, AdSize size, AdEventListener listener) {
        load(context, slotId, listener);
    }

    public static void preloadInterstitialAd(Activity activity, String slotId, AdEventListener listener) {
        load(activity, slotId, listener);
    }

    public static boolean isInterstitialAvailable(GTNative ad) {
        return ad != null && !ad.closed && ad.errorsMsg == null;
    }

    public static void showInterstitialAd(final GTNative ad) {
        ad.listener.onLandPageShown(ad);
        handler.post(ad::closeAdsInterstitial);
    }

    private static void load(final Context context, final String slotId, final AdEventListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onReceiveAdFailed(new GTNative(context, slotId, "missing slot id", listener));
            } else {
                listener.onReceiveAdSucceed(new GTNative(context, slotId, null, listener));
            }
        });
    }
}
