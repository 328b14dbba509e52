/*
 * Loads and shows a Smaato rewarded interstitial for the mediation layer. requestReward needs an
 * Activity and starts the load with the "id" extra. The listener keeps the loaded ad and maps SDK
 * events to base notify calls: start becomes shown, close becomes dismissed, load and ad errors
 * become failures, and a reward becomes a RewardSession. show plays the stored ad only once it has
 * loaded; onDestroy drops the reference.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.RewardedRequestError;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.RewardSession;

public class SmaatoReward extends BaseReward {

    private static final String TAG = SmaatoReward.class.getSimpleName();


    private Activity m_activity;
    /**
     * Assigned only in onAdLoaded; while it is null, show does nothing.
     */
    private RewardedInterstitialAd m_rewarded;


    public SmaatoReward() {
        super();
    }

    @Override
    public void requestReward(Context context, AdContext adctx) {
        // A non-Activity context fails at once, without starting a load or calling notifyRequest.
        if(!(context instanceof Activity)) {
            notifyFailed("context must be set as activity");
            return;
        }
        m_activity = (Activity)context;

        final String unitId = adctx.getExtraValue("id");

        RewardedInterstitial.loadAd(unitId, new EventListener() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                m_rewarded = rewardedInterstitialAd;
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull RewardedRequestError rewardedRequestError) {
                Log.e(TAG, "onAdFailedToLoad e=" + rewardedRequestError.toString());
                notifyFailed(rewardedRequestError.toString());
            }

            // Errors on an already loaded ad are also reported through notifyFailed, with the
            // error text.
            @Override
            public void onAdError(@NonNull RewardedInterstitialAd rewardedInterstitialAd, @NonNull RewardedError rewardedError) {
                Log.e(TAG, "onAdFailedToLoad e=" + rewardedError.toString());
                notifyFailed(rewardedError.toString());
            }

            @Override
            public void onAdClosed(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                notifyDismissed();
            }

            @Override
            public void onAdClicked(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                notifyClicked();

            }

            // The start of playback is what gets reported as shown.
            @Override
            public void onAdStarted(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                notifyShown();
            }

            // The reward session carries the ad space id as its key and the SDK session id as its
            // id.
            @Override
            public void onAdReward(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                RewardSession rs = new RewardSession();
                rs.adKey = rewardedInterstitialAd.getAdSpaceId();
                rs.id = rewardedInterstitialAd.getSessionId();
                notifyRewarded(rs);
            }

            @Override
            public void onAdTTLExpired(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {

            }
        });

        // Called right after the load is issued, independent of its outcome.
        notifyRequest();
    }

    @Override
    public void show() {
        if(m_rewarded != null)
            m_rewarded.showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(m_rewarded != null) {
            m_rewarded = null;
        }
    }


    /**
     * Exceptions from the cast or the SDK init are swallowed, so the tracker is disabled even if
     * init fails.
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
