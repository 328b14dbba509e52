/* Stand-in for the ironSource Mediation SDK (com.ironsource.mediationsdk): only the members the IronSource adapters call. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.InterstitialPlacement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Arrays;

/**
 * Loads answer on a later main-looper turn. A banner loads when it is given a non-empty placement
 * name; an interstitial loads when init was given a non-empty app key for the interstitial unit.
 * Any non-empty placement name is known. Showing reports opened and show succeeded, then closed on
 * a later turn.
 */
public class IronSource {
    private static final int ERROR_NO_PLACEMENT = 1;
    private static final int ERROR_NOT_INITIALIZED = 2;

    public enum AD_UNIT {
        BANNER,
        INTERSTITIAL
    }

    private static boolean interstitialInitialized;
    private static boolean interstitialReady;
    private static InterstitialListener interstitialListener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (!TextUtils.isEmpty(appKey) && Arrays.asList(adUnits).contains(AD_UNIT.INTERSTITIAL)) {
            interstitialInitialized = true;
        }
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, String placementName) {
        final boolean valid = !TextUtils.isEmpty(placementName);
        post(() -> {
            BannerListener listener = banner.getBannerListener();
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onBannerAdLoaded();
            } else {
                listener.onBannerAdLoadFailed(new IronSourceError(ERROR_NO_PLACEMENT, "no placement name"));
            }
        });
    }

    /** A destroyed banner reports nothing more. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.setBannerListener(null);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Any non-empty name gives a placement here, unlike ironSource, which returns null for a name
     * not configured for the app.
     */
    public static InterstitialPlacement getInterstitialPlacementInfo(String placementName) {
        return TextUtils.isEmpty(placementName) ? null : new InterstitialPlacement(placementName);
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        final boolean valid = interstitialInitialized;
        post(() -> {
            interstitialReady = valid;
            if (interstitialListener == null) {
                return;
            }
            if (valid) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_NOT_INITIALIZED, "not initialized"));
            }
        });
    }

    /**
     * Always false here, unlike ironSource, which reports whether the placement has reached its
     * capping or pacing limit.
     */
    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    /**
     * Returns silently when no interstitial is ready, unlike ironSource, which reports
     * onInterstitialAdShowFailed.
     */
    public static void showInterstitial(String placementName) {
        if (!interstitialReady || interstitialListener == null) {
            return;
        }
        interstitialReady = false;
        final InterstitialListener shown = interstitialListener;
        shown.onInterstitialAdOpened();
        shown.onInterstitialAdShowSucceeded();
        post(shown::onInterstitialAdClosed);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
