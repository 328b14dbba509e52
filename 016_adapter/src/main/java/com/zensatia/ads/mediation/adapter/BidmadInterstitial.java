/*
 * Bridges a Bidmad interstitial to the base class. requestInterstitial needs an Activity: it
 * builds a new SDK object for each request, routes load, show and close callbacks to the notify
 * methods, starts a load and reports the request. With any other context it reports a request
 * followed by a failure and creates no SDK object. show displays the ad only once the SDK says it
 * is loaded. The static onInit starts the SDK and logs the result.
 */
package com.zensatia.ads.mediation.adapter;

import ad.helper.openbidding.BidmadCommon;
import ad.helper.openbidding.initialize.BidmadInitializeListener;
import ad.helper.openbidding.interstitial.BidmadInterstitialAd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adop.sdk.BMAdError;
import com.adop.sdk.interstitial.InterstitialListener;
import com.zensatia.ads.mediation.AdContext;

public class BidmadInterstitial extends BaseInterstitial {
    private static final String TAG = "BidmadInterstitial";

    private BidmadInterstitialAd bidmadInterstitialAd;

    @Override
    public void requestInterstitial(Context context, AdContext adContext) {

        // The Bidmad interstitial constructor takes an Activity, so other contexts cannot be used.
        if(context instanceof Activity) {

            String zoneId = adContext.getExtraValue("id");

            // 1) create InterstitialAd Object.
            bidmadInterstitialAd = new BidmadInterstitialAd((Activity) context, zoneId);
            // The listener is attached before load() so that callbacks from this load reach it.
            // Each request replaces the field, and the previous object is no longer referenced
            // here.
            bidmadInterstitialAd.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onLoadAd() {
                    Log.d(TAG, "onLoadAd()");
                    notifyLoaded();
                }

                @Override
                public void onShowAd() {
                    Log.d(TAG, "onShowAd()");
                    notifyShown();
                }

                @Override
                public void onLoadFailAd(BMAdError bmAdError) {
                    Log.d(TAG, "onLoadFailAd() : " + bmAdError.getMsg());
                    notifyFailed(bmAdError.getMsg());
                }

                // Show failures are only logged, so the base class never hears about them.
                @Override
                public void onShowFailAd(BMAdError bmAdError) {
                    Log.d(TAG, "onShowFailAd() : " + bmAdError.getMsg());
                }

                @Override
                public void onCloseAd() {
                    Log.d(TAG, "onCloseAd()");
                    notifyDismissed();
                }
            });

            // 2) load interstitial
            bidmadInterstitialAd.load();
            notifyRequest();
        } else {
            // The request is reported before the failure, so listeners see the same
            // request-then-result order as in the Activity path.
            notifyRequest();
            notifyFailed("Context must be instance of Activity");
        }
    }

    @Override
    public void show() {
        // Calling show before a successful load, or after no request at all, does nothing and
        // reports nothing.
        if (bidmadInterstitialAd != null && bidmadInterstitialAd.isLoaded()) {
            bidmadInterstitialAd.show();
        }
    }

    @Override
    public void onDestroy() {
        // Only the base cleanup runs. The SDK object is not touched here.
        super.onDestroy();
    }

    /**
     * initialize bidmad
     */
    public static void onInit(Context context, AdContext adctx) {
        BidmadCommon.initializeSdk(context, new BidmadInitializeListener() {
            @Override
            public void onInitialized(boolean initialized) {
                Log.i(TAG, "onInitialized: " + initialized);
            }
        });
    }
}
