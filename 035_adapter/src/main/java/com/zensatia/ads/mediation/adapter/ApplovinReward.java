/*
 * Loads and shows an AppLovin MAX rewarded ad, passes its callbacks to the inherited notify
 * methods, and turns the SDK reward into a RewardSession. requestReward needs an Activity, gets
 * the ad for the "id" extra from the SDK's getInstance factory, starts the load and reports a
 * request. show then plays the ad once it is ready. onDestroy runs the base cleanup, then destroys
 * the ad and clears the field.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.RewardSession;

public class ApplovinReward extends BaseReward {
    private static final String TAG = ApplovinReward.class.getSimpleName();
    private MaxRewardedAd m_reward;
    private Activity m_activity;

    @Override
    public void requestReward(Context context, AdContext adctx) {
        // A non-Activity context reports a failure and returns before any ad is fetched or loaded.
        if (!(context instanceof  Activity)) {
            notifyFailed("context must be set as activity");
            return;
        }
        m_activity = (Activity) context;
        final String unitId = adctx.getExtraValue("id");
        m_reward = MaxRewardedAd.getInstance(unitId, m_activity);
        m_reward.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // The reward label becomes the session id and its amount is copied; adKey comes
                // from the current ad's unit id.
                RewardSession rs = new RewardSession();
                rs.id = reward.getLabel();
                rs.amount = reward.getAmount();
                // If onDestroy has already cleared the field when the reward arrives, adKey is
                // left unset but the reward is still reported.
                if (m_reward != null) {
                    rs.adKey = m_reward.getAdUnitId();
                }
                notifyRewarded(rs);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                notifyLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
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
                // A null error still reports a failure, with a fixed message in place of the SDK
                // text.
                notifyFailed(error != null ? error.getMessage() : "UNKNOWN_ERROR");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                notifyFailed(error != null ? error.getMessage() : "DISPLAY_ERROR");
            }
        });

        m_reward.loadAd();
        notifyRequest();
    }

    @Override
    public void show() {
        // Nothing happens, and no failure is reported, when no ad was requested, it was destroyed,
        // or it is not yet loaded.
        if (m_reward != null && m_reward.isReady()) {
            m_reward.showAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (m_reward != null) {
            m_reward.destroy();
            m_reward = null;
        }
    }

    /**
     * Same SDK setup as the other adapters: exceptions are printed and ignored, and the tracker is
     * turned off in every case.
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
