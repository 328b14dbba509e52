/*
 * Contract between an ad's renderer and its owner: loadInterstitial renders the ad and reports
 * through the listener, and showInterstitial then displays it.
 */
package com.zensatia.ads.sdk.interstitial;

import android.app.Activity;

import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.common.type.AdResponse;

/**
 * Renders and shows one loaded interstitial ad, and reports what happens to it.
 */
public abstract class CustomEventInterstitial {

    public interface CustomEventInterstitialListener {
        void onInterstitialLoaded();
        void onInterstitialFailed(WErrorCode errorCode);
        void onInterstitialShown();
        void onInterstitialClicked();
        void onInterstitialImpression();
        void onLeaveApplication();
        void onInterstitialDismissed();
    }

    public abstract void loadInterstitial(Activity activity, AdResponse ad, CustomEventInterstitialListener listener);

    /**
     * In HtmlInterstitial this uses the activity and ad stored by the last loadInterstitial call.
     */
    public abstract void showInterstitial();
}
