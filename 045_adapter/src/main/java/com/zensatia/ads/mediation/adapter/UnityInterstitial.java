/*
 * Loads and shows a Unity Ads full-screen interstitial for the mediation layer. onInit starts the
 * SDK with the game id from "app.id". requestInterstitial keeps the Activity and the placement
 * from the "id" extra, asks the SDK to load that placement and reports a request, with results
 * arriving through the load listener. show plays the same placement on the stored Activity and
 * maps start, click and completion to shown, clicked and dismissed. After onDestroy clears the
 * placement, show does nothing.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class UnityInterstitial extends BaseInterstitial {
    private static final String TAG = UnityInterstitial.class.getSimpleName();

    /**
     * Activity kept from the last successful requestInterstitial; show hands it to the SDK.
     */
    private Activity m_activity;
    /**
     * Placement id from the last request; null before any request and after onDestroy.
     */
    private String m_adUnitId;

    @Override
    public void requestInterstitial(Context context, final AdContext adctx) {
        // A non-Activity context fails the request at once and skips the load, leaving both fields
        // unchanged.
        if(context instanceof Activity) {
            m_activity = (Activity)context;
        }else {
            notifyFailed("context must be set as activity");
            return;
        }

        m_adUnitId = adctx.getExtraValue("id");

        UnityAds.load(m_adUnitId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                notifyLoaded();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Log.e(TAG, "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                // A null error is reported as "UNKNOWN_ERROR", otherwise as the enum constant's
                // name.
                notifyFailed(error != null ? error.name() : "UNKNOWN_ERROR");
            }
        });

        // The request is reported after load is issued; loaded or failed comes through the
        // listener above.
        notifyRequest();
    }

    @Override
    public void show() {
        // Show runs only while a placement id is stored, meaning after a request and before
        // onDestroy.
        if(TextUtils.isEmpty(m_adUnitId) == false) {
            UnityAds.show(m_activity, m_adUnitId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    Log.e(TAG, "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    notifyShown();
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    notifyClicked();
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    // The show completes when the ad is closed, whether watched or skipped.
                    notifyDismissed();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        m_adUnitId = null;
    }

    /**
     * Static SDK start-up with test mode off. Any exception from reading the extra or initializing
     * is swallowed, so the tracker call below still runs; the init listener only logs.
     */
    public static void onInit(Context context, AdContext adctx) {
        try {
            String unityGameID = adctx.getExtraValue("app.id");
            UnityAds.initialize(context, unityGameID, false, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    Log.v(TAG, "onInitializationComplete");
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String m) {
                    Log.v(TAG, "onInitializationFailed m=" + m);
                }
            });
        }catch (Exception e) {}

        // Runs whether or not initialization succeeded, passing false to
        // AdManager.enableMediationTracker.
        AdManager.enableMediationTracker(false);
    }
}
