/*
 * Loads a rewarded ad through RewardedAd.load and shows it on the Activity captured at request
 * time. The load result and the full-screen events (dismiss, show failure, click, shown) are
 * passed on to the base class notify methods. show attaches an earned-reward listener that turns
 * the SDK's RewardItem into a RewardSession for notifyRewarded. show does nothing until a load has
 * succeeded, so requestReward must run first.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.RewardSession;

public class AdmobReward extends BaseReward {
    /**
     * The class's simple name, "AdmobReward", is used as the RewardSession id.
     */
    private static final String TAG = AdmobReward.class.getSimpleName();
    private Activity m_activity;
    private RewardedAd m_rewardedAd;


    @Override
    public void requestReward(Context context, AdContext adctx) {
        // A non-Activity context fails at once with a message, without a load or notifyRequest.
        if (!(context instanceof Activity)) {
            notifyFailed("context must be set as activity");
            return;
        }
        m_activity = (Activity)context;

        String sid = adctx.getExtraValue("id");
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(m_activity, sid,adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                // Stored first so that show works from any callback that follows.
                m_rewardedAd = rewardedAd;

                // Set the full screen content callback.
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                       notifyDismissed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        notifyFailed(adError.getMessage());
                    }

                    @Override
                    public void onAdClicked() {
                        notifyClicked();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Shown is reported when the full-screen content opens.
                        notifyShown();
                    }
                });

                // Loaded is reported only after the content callback is attached, so a show
                // triggered by this notification already has its events wired.
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing the reference makes a later show do nothing.
                m_rewardedAd = null;
                notifyFailed();
            }
        });
        // This fires right after the asynchronous load is issued, before the loaded or failed
        // callback.
        notifyRequest();
    }

    @Override
    public void show() {
        if (m_rewardedAd != null) {
            // The reward listener runs only if the SDK reports the reward as earned.
            m_rewardedAd.show(m_activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    RewardSession rs = new RewardSession();
                    // For example, a reward of type "coins" and amount 10 gives adKey "coins",
                    // amount 10 and id "AdmobReward".
                    rs.adKey = rewardItem.getType();
                    rs.amount = rewardItem.getAmount();
                    rs.id = TAG;
                    // The qualified this reaches the outer adapter's notifyRewarded from inside
                    // the anonymous listener.
                    AdmobReward.this.notifyRewarded(rs);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference stops later show calls from displaying this ad.
        if (m_rewardedAd != null) {
            m_rewardedAd = null;
        }
    }

    /**
     * Exceptions are swallowed; the tracker is disabled even when no app id is set.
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
