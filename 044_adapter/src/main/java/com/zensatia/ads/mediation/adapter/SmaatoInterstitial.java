/*
 * Loads and shows a Smaato full-screen interstitial for the mediation layer. requestInterstitial
 * needs an Activity, which it keeps for show, and starts the load with the "id" extra. The
 * listener stores the loaded ad and forwards loaded, failed, shown (on impression), clicked and
 * dismissed events through the base notify methods. show displays the stored ad only once one has
 * loaded; onDestroy drops the reference.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class SmaatoInterstitial extends BaseInterstitial {

    private static final String TAG = SmaatoInterstitial.class.getSimpleName();


    /**
     * Host Activity from the latest request, passed to showAd.
     */
    private Activity m_activity;
    /**
     * Assigned only in onAdLoaded; while it is null, show does nothing.
     */
    private InterstitialAd m_interstitial;


    public SmaatoInterstitial() {
        super();
    }

    @Override
    public void requestInterstitial(Context context, AdContext adctx) {
        // A non-Activity context fails at once, without starting a load or calling notifyRequest.
        if(!(context instanceof Activity)) {
            notifyFailed("context must be set as activity");
            return;
        }
        m_activity = (Activity)context;

        final String unitId = adctx.getExtraValue("id");

        Interstitial.loadAd(unitId, new EventListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                m_interstitial = interstitialAd;
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull InterstitialRequestError interstitialRequestError) {
                Log.e(TAG, "onAdFailedToLoad e=" + interstitialRequestError.toString());
                notifyFailed(interstitialRequestError.toString());
            }

            // Errors on an already loaded ad are only logged; no failure is notified.
            @Override
            public void onAdError(@NonNull InterstitialAd interstitialAd, @NonNull InterstitialError interstitialError) {
                Log.e(TAG, "onAdError e=" + interstitialError.toString());
            }

            @Override
            public void onAdOpened(@NonNull InterstitialAd interstitialAd) {

            }

            @Override
            public void onAdClosed(@NonNull InterstitialAd interstitialAd) {
                notifyDismissed();
            }

            @Override
            public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
                notifyClicked();
            }

            // The impression, not onAdOpened, is what gets reported as shown.
            @Override
            public void onAdImpression(@NonNull InterstitialAd interstitialAd) {
                notifyShown();
            }

            @Override
            public void onAdTTLExpired(@NonNull InterstitialAd interstitialAd) {

            }
        });

        // Called right after the load is issued, independent of its outcome.
        notifyRequest();
    }

    @Override
    public void show() {
        if(m_interstitial != null)
            m_interstitial.showAd(m_activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(m_interstitial != null)
            m_interstitial = null;
    }

    /**
     * Exceptions from the cast or the SDK init are swallowed, so the tracker is disabled either
     * way.
     */
    public static void onInit(Context context, AdContext adctx) {
        Log.d(TAG, "onInit()");
        try {
            Application app = (Application)context.getApplicationContext();

            String appId = adctx.getExtraValue("app.id");
            SmaatoSdk.init(app, appId);

        } catch(Exception e) {}

        AdManager.enableMediationTracker(false);

    }
}
