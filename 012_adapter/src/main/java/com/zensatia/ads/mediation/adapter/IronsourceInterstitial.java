/*
 * Requests and shows an ironSource interstitial for the placement named by the "id" extra.
 * requestInterstitial rejects non-Activity contexts, initializes the SDK once and installs a
 * listener. It then either reports the result at once when an interstitial is already ready, or
 * starts a load whose outcome comes back through that listener. Both ready paths store the
 * placement that show() needs, and the stored Activity feeds the SDK pause and resume calls.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.InterstitialPlacement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class IronsourceInterstitial extends BaseInterstitial {
    private static final String TAG = IronsourceInterstitial.class.getSimpleName();

    /**
     * This flag is separate from the banner and reward flags, so each ad class calls
     * IronSource.init with its own ad unit the first time it is used.
     */
    private static boolean s_isInitialized = false;

    private Activity m_activity;

    private InterstitialPlacement m_placement;

    @Override
    public void requestInterstitial(Context context, AdContext adInfo) {
        if (!(context instanceof Activity)) {
            // Fails before notifyRequest and leaves m_activity unchanged.
            notifyFailed("context must be set as activity" );
            return;
        }

        if (!s_isInitialized) {
            onInit(context, adInfo);
        }

        m_activity = (Activity)context;

        final String placementName = adInfo.getExtraValue("id");
        // Set on every request so that callbacks reach this instance and look up the current
        // placement name.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // Reported as on the already-ready path below: an unknown placement counts as a
                // failure.
                m_placement = IronSource.getInterstitialPlacementInfo(placementName);
                if (m_placement != null) {
                    notifyLoaded();
                } else {
                    notifyFailed();
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                notifyFailed((ironSourceError != null) ? ironSourceError.getErrorMessage() : "UNKNOWN_ERROR");
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                notifyDismissed();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                notifyShown();
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                // Show failures use the same failure notification, with "DISPLAY_ERROR" when no
                // error object is given.
                notifyFailed((ironSourceError != null) ? ironSourceError.getErrorMessage() : "DISPLAY_ERROR");
            }

            @Override
            public void onInterstitialAdClicked() {
                notifyClicked();
            }
        });

        // On the ready path, the request is reported first, then loaded or failed right away.
        // Otherwise the load starts, notifyRequest follows, and loaded or failed arrives later.
        final boolean available = IronSource.isInterstitialReady();
        if (available) {
            notifyRequest();
            m_placement = IronSource.getInterstitialPlacementInfo(placementName);
            if (m_placement != null) {
                notifyLoaded();
            } else {
                notifyFailed();
            }
        } else {
            IronSource.loadInterstitial();
            notifyRequest();
        }
    }

    @Override
    public void show() {
        // Does nothing and sends no notification when no placement was resolved or the placement
        // is capped.
        if (m_placement != null) {

            final String placementName = m_placement.getPlacementName();
            if (!IronSource.isInterstitialPlacementCapped(placementName)) {
                IronSource.showInterstitial(placementName);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the placement is cleared, so show() does nothing until a new request resolves one;
        // m_activity is kept for pause and resume.
        if (m_placement != null) {
            m_placement = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Null until a request passes the Activity check, so pausing earlier skips the SDK.
        if (m_activity != null) {
            IronSource.onPause(m_activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (m_activity != null) {
            IronSource.onResume(m_activity);
        }
    }

    /**
     * Works like the banner's onInit but for the INTERSTITIAL unit: it skips init without an app
     * id, swallows exceptions and disables the tracker on every call.
     */
    public static void onInit(final Context context, AdContext adInfo) {
        try {
            String appId = adInfo.getExtraValue("app.id");
            if (!TextUtils.isEmpty(appId)) {
                IronSource.init((Activity)context, appId, new IronSource.AD_UNIT[]{IronSource.AD_UNIT.INTERSTITIAL});
            }
            s_isInitialized = true;
        }catch(Exception e) {
            e.printStackTrace();
        }

        AdManager.enableMediationTracker(false);
    }
}
