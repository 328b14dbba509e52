/*
 * Loads an interstitial through the static InterstitialAd.load and keeps the result for a later
 * show. requestInterstitial must come first, with an Activity context; show displays the loaded ad
 * on that saved Activity and does nothing before a successful load. Load results and full-screen
 * events are passed on through the base class notify methods, and onInit starts the SDK as the
 * banner adapter does.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class AdmobInterstitial extends BaseInterstitial {
    private InterstitialAd interstitial;
    private Activity activity;

    @Override
    public void requestInterstitial(Context context, AdContext adctx) {
        // A non-Activity context fails at once with a message, and no request or notifyRequest
        // follows.
        if (!(context instanceof Activity)) {
            notifyFailed("context must be set as activity");
            return;
        }

        activity = (Activity)context;
        String sid = adctx.getExtraValue("id");
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity,sid,adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The ad is stored before notifyLoaded so that a listener reacting to that
                // notification finds it ready for show.
                interstitial = interstitialAd;
                notifyLoaded();

                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        notifyDismissed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        notifyFailed(adError.getMessage());
                    }

                    // Shown is reported on the impression event, not on
                    // onAdShowedFullScreenContent.
                    @Override
                    public void onAdImpression() {
                        notifyShown();
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing the reference makes a later show do nothing.
                interstitial = null;
                notifyFailed();
            }
        });

        // This runs as soon as the asynchronous load is issued, before either load callback.
        notifyRequest();
    }

    @Override
    public void show() {
        // show uses the Activity saved by the most recent request.
        if (interstitial != null) {
            interstitial.show(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes any later show do nothing until another request succeeds.
        if (interstitial != null) {
            interstitial = null;
        }
    }



    /**
     * Exceptions are swallowed, and the tracker is disabled in every case.
     */
    public static void onInit(Context context, AdContext adcx) {
        try {
            String appid = adcx.getExtraValue("app.id");
            if (!TextUtils.isEmpty(appid)) {
                MobileAds.initialize(context);
            }
        } catch (Exception e) {

        }
        AdManager.enableMediationTracker(false);

    }
}
