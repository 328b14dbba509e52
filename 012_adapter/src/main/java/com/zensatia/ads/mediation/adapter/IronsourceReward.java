/*
 * Requests and shows an ironSource rewarded video for the placement named by the "id" extra.
 * requestReward checks for an Activity, initializes once and sets a listener on each request. It
 * then reports a result immediately when a video is available, or starts a load whose result
 * arrives through the availability callback. A reward is turned into a RewardSession built from
 * the placement the SDK passes back, and show() plays only a resolved, uncapped placement.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.RewardSession;

public class IronsourceReward extends BaseReward {
    private static final String TAG = IronsourceReward.class.getSimpleName();


    /**
     * Per-class flag, so IronSource.init runs with REWARDED_VIDEO the first time this class makes
     * a request.
     */
    private static boolean s_isInitialized = false;

    private Activity m_activity;

    private Placement m_placement;
    @Override
    public void requestReward(Context context, AdContext adInfo) {
        if (!(context instanceof Activity)) {
            // Fails without calling notifyRequest or storing the context.
            notifyFailed("context must be set as activity");
            return;
        }

        if (!s_isInitialized) {
            onInit(context, adInfo);
        }

        m_activity = (Activity)context;

        final String placementName = adInfo.getExtraValue("id");
        IronSource.setRewardedVideoListener(new RewardedVideoListener(){
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                notifyDismissed();
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                if (available) {
                    // A placement name unknown to the SDK counts as a failed load even though a
                    // video is available.
                    m_placement = IronSource.getRewardedVideoPlacementInfo(placementName);
                    if (m_placement != null) {
                        notifyLoaded();
                    } else {
                        notifyFailed();
                    }
                }
            }

            @Override
            public void onRewardedVideoAdStarted() {
                notifyShown();
            }

            @Override
            public void onRewardedVideoAdEnded() {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // Built from the placement the SDK passes in, not from m_placement: the reward
                // name becomes adKey, the reward amount becomes amount, and the placement name
                // becomes id.
                RewardSession session = new RewardSession();
                session.adKey = placement.getRewardName();
                session.amount = placement.getRewardAmount();
                session.id =  placement.getPlacementName();
                notifyRewarded(session);

            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                // A null error still reports a failure, with "UNKNOWN_ERROR" as the message.
                notifyFailed((ironSourceError != null) ? ironSourceError.getErrorMessage() : "UNKNOWN_ERROR");
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                notifyClicked();
            }
        });

        // The ready path requests first, then reports loaded or failed immediately. Otherwise the
        // load starts and the outcome comes through onRewardedVideoAvailabilityChanged.
        final boolean available = IronSource.isRewardedVideoAvailable();
        if (available) {
            notifyRequest();
            m_placement = IronSource.getRewardedVideoPlacementInfo(placementName);
            if (m_placement != null) {
                notifyLoaded();
            } else {
                notifyFailed();
            }
        } else {
            IronSource.loadRewardedVideo();
            notifyRequest();
        }
    }

    @Override
    public void show() {
        // Skips silently, with no notification, when no placement is resolved or the placement is
        // capped.
        if (m_placement != null && !IronSource.isRewardedVideoPlacementCapped(m_placement.getPlacementName())){
            IronSource.showRewardedVideo(m_placement.getPlacementName());
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the placement makes show() do nothing until another request resolves one.
        if (m_placement != null) {
            m_placement = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Null until a request passes the Activity check.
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
     * Initializes only the REWARDED_VIDEO unit and skips init without an app id. Exceptions are
     * printed and leave the flag false, and the tracker is disabled on every call.
     */
    public static void onInit(final Context context, AdContext adInfo) {
        try {
            String appId = adInfo.getExtraValue("app.id");
            if (!TextUtils.isEmpty(appId)) {
                IronSource.init((Activity)context, appId, new IronSource.AD_UNIT[]{IronSource.AD_UNIT.REWARDED_VIDEO});
            }
            s_isInitialized = true;
        }catch(Exception e) {
            e.printStackTrace();
        }

        AdManager.enableMediationTracker(false);
    }
}
