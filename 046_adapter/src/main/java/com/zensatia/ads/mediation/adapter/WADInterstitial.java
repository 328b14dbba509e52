/*
 * Loads a full-screen interstitial from the W SDK using the AdContext extras and passes its load,
 * failure, shown, click and dismiss callbacks on to the base class. show displays whatever
 * interstitial is held. Destroy, pause and resume act on it only while one exists.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.interstitial.WInterstitial;

/**
 * Interstitial adapter; every requestInterstitial destroys the held WInterstitial and replaces it
 * with a new one.
 */
public class WADInterstitial extends BaseInterstitial {

    private WInterstitial interstitial;

    public void requestInterstitial(Context context, AdContext adctx) {
        String app_id = adctx.getExtraValue("app.id");
        String unit_id = adctx.getExtraValue("id");
        String test = adctx.getExtraValue("app.test");

        if (interstitial != null) {
            interstitial.destroy();
        }
        // The context must be an Activity. Any other Context makes this cast throw
        // ClassCastException before a listener is set.
        interstitial = new WInterstitial((Activity)context, app_id, unit_id);
        interstitial.setTesting("true".equals(test));
        interstitial.setInterstitialAdListener(new WInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(WInterstitial interstitial) {
                try {
                    // An exception from notifyLoaded is turned into a failure report instead of
                    // escaping into the SDK.
                    notifyLoaded();
                } catch (Exception e) {
                    notifyFailed();
                }
            }

            @Override
            public void onInterstitialFailed(WInterstitial interstitial, WErrorCode errorCode) {
                // The SDK error code is dropped here, unlike in the banner adapter.
                notifyFailed();
            }

            @Override
            public void onInterstitialShown(WInterstitial interstitial) {
                notifyShown();
            }

            @Override
            public void onInterstitialClicked(WInterstitial interstitial) {
                notifyClicked();
            }

            @Override
            public void onInterstitialDismissed(WInterstitial interstitial) {
                notifyDismissed();
            }
        });

        // load is called only after the listener is set, so the load result is not missed.
        interstitial.load();
    }

    @Override
    public void show() {
        // A show before any request does nothing. It does not check whether the ad has finished
        // loading.
        if (interstitial != null) {
            interstitial.show();
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        String pub_id = adctx.getExtraValue("pub.id");
        WSdk.init(context, pub_id);
        AdManager.enableMediationTracker(true);
    }

    @Override
    public void onDestroy() {
        if (interstitial != null) {
            interstitial.destroy();
            // Clearing the field makes show, pause and resume no-ops until the next request.
            interstitial = null;
        }
    }

    @Override
    public void onPause() {
        if (interstitial != null) {
            interstitial.pause();
        }
    }

    @Override
    public void onResume() {
        if (interstitial != null) {
            interstitial.resume();
        }
    }
}
