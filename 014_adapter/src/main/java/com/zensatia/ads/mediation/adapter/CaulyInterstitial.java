/*
 * Requests and shows a full-screen interstitial through the SDK, turning its callbacks into the
 * base class's loaded, failed, clicked and dismissed notifications. requestInterstitial must run
 * before show, which does nothing until an ad object exists. onDestroy cancels that object and
 * clears it, so a later show is a no-op.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class CaulyInterstitial extends BaseInterstitial {

    private CaulyInterstitialAd interstitial;

    /**
     * Requests to User a Interstitial Ad.
     *
     * @param context the context to use
     * @param adctx   the AdContext to use
     */
    public void requestInterstitial(Context context, AdContext adctx) {
        // The "id" extra is the app code that the ad info is built from.
        String id = adctx.getExtraValue("id");
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(id).build();
        // Each call builds a new ad object and replaces the field.
        interstitial = new CaulyInterstitialAd();
        interstitial.setAdInfo(adInfo);
        interstitial.setInterstialAdListener(new CaulyInterstitialAdListener() {
            public void onReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, boolean isChargeableAd) {
                // A received ad that is not chargeable is reported as a failure, not a load.
                if (isChargeableAd) {
                    notifyLoaded();
                } else {
                    notifyFailed();
                }
            }

            public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, int errcode, String errmsg) {
                notifyFailed();
            }

            public void onClosedInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
                notifyDismissed();
            }

            // Leaving the app through the ad counts as a click and also ends the interstitial.
            public void onLeaveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
                notifyClicked();
                notifyDismissed();
            }
        });
        // The context must be an Activity; any other type makes this cast throw
        // ClassCastException.
        interstitial.requestInterstitialAd((Activity) context);
    }

    /**
     * Shows a Interstitial Ad.
     */
    public void show() {
        if (interstitial != null) {
            interstitial.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Release a Interstitial Ad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (interstitial != null) {
            interstitial.cancel();
            interstitial = null;
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);
    }
}
