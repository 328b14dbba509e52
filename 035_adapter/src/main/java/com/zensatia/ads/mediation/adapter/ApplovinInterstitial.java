/*
 * Loads and shows an AppLovin MAX interstitial and passes its load, show, dismiss, click and
 * failure callbacks to the inherited notify methods. requestInterstitial must come before show: it
 * needs an Activity, builds an ad for the "id" extra, starts the load and reports a request. show
 * acts only once that ad is ready. onDestroy runs the base cleanup, then destroys the ad and
 * clears the field.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class ApplovinInterstitial extends BaseInterstitial {

    private MaxInterstitialAd m_interstitial;
    private Activity m_activity;

    @Override
    public void requestInterstitial(Context context, AdContext adctx) {
        // A non-Activity context reports a failure and returns before any ad is created or loaded.
        if (!(context instanceof Activity)) {
            notifyFailed("context must be set as activity");
            return;
        }
        m_activity = (Activity) context;
        final String unitId = adctx.getExtraValue("id");
        // Each request creates a new ad object with its own listener and replaces the field.
        m_interstitial = new MaxInterstitialAd(unitId, m_activity);
        m_interstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                notifyLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Displayed and hidden map to shown and dismissed.
                notifyShown();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                notifyDismissed();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                notifyFailed(error != null ? error.getMessage() : "UNKNOWN_ERROR");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                notifyFailed(error != null ? error.getMessage() : "DISPLAY_ERROR");
            }
        });

        m_interstitial.loadAd();
        notifyRequest();
    }

    @Override
    public void show() {
        // Nothing happens, and no failure is reported, when no request was made, after onDestroy,
        // or while the load is still pending.
        if (m_interstitial != null && m_interstitial.isReady()) {
            m_interstitial.showAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (m_interstitial!= null) {
            m_interstitial.destroy();
            m_interstitial = null;
        }
    }

    /**
     * Same SDK setup as the banner: exceptions are printed and ignored, and the tracker is turned
     * off in every case.
     */
    public static void onInit(final Context context, final AdContext adctx) {
        try {
            AppLovinSdk.getInstance(context).setMediationProvider("max");
            AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdManager.enableMediationTracker(false);
    }
}
