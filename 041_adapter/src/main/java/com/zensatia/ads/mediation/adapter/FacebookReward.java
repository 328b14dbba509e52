/*
 * Loads and shows an Audience Network rewarded video for the mediation reward base class.
 * requestReward requires an Activity context, initializes the SDK, and replaces any earlier
 * RewardedVideoAd with a new one for the "id" extra. It maps the SDK callbacks to notify calls:
 * loaded, clicked, impression as shown, completion as rewarded and close as dismissed. show plays
 * the current ad if one exists, and onDestroy releases it.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.RewardSession;

public class FacebookReward extends BaseReward {

    private static final String TAG = FacebookReward.class.getSimpleName();

    private RewardedVideoAd m_rewardedVideoAd;
    private Activity      activity;

    /**
     *
     * Load a new rewarded video
     *
     * @param context
     * @param adctx
     */
    @Override
    public void requestReward(Context context, AdContext adctx) {

        // A non-Activity context fails at once, before any SDK work and without notifyRequest.
        if( !(context instanceof Activity) ) {
            notifyFailed("context must be set as activity");
            return;
        }


        // Initialize facebook ad network
        onInit(context,adctx);

        activity = (Activity) context;


        String adUnitId = adctx.getExtraValue("id");


        // Each request destroys the previous ad object and replaces it.
        if( m_rewardedVideoAd != null ) {
            m_rewardedVideoAd.destroy();
        }
        m_rewardedVideoAd = new RewardedVideoAd(context, adUnitId);
        m_rewardedVideoAd.loadAd(
                m_rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(new RewardedVideoAdListener() {

                    @Override
                    public void onRewardedVideoCompleted() {
                        // Rewarded video has successfully completed.
                        RewardSession rs = new RewardSession();
                        // The reward carries the ad's placement id, this class's simple name as
                        // id, and a fixed amount of 0, rather than any amount from the SDK;
                        // m_rewardedVideoAd is read when the callback fires.
                        rs.adKey = m_rewardedVideoAd.getPlacementId();
                        rs.id = TAG;
                        rs.amount = 0;
                        notifyRewarded(rs);
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        notifyDismissed();
                    }

                    // A null adError is reported as "UNKNOWN_ERROR".
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        //Ad request ended with an error.
                        notifyFailed((adError!=null)?adError.getErrorMessage():"UNKNOWN_ERROR");
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        notifyLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        notifyClicked();
                    }

                    // The SDK's impression logging is what this adapter reports as the ad being
                    // shown.
                    @Override
                    public void onLoggingImpression(Ad ad) {
                        notifyShown();
                    }
                }).build());
        //Ad load requested.

        notifyRequest();  // let's notify request sent.
    }


    @Override
    public void show() {

        // Does nothing before a request has passed the Activity check, or after onDestroy has
        // cleared the ad.
        if( m_rewardedVideoAd != null ) {
            m_rewardedVideoAd.show();
        }

    }


    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the ad is destroyed and the reference cleared so show
        // becomes a no-op.
        super.onDestroy();
        // The ad object is destroyed and the reference cleared.
        if( m_rewardedVideoAd != null ) {
            m_rewardedVideoAd.destroy();
            m_rewardedVideoAd = null;
        }
    }


    static public void onInit(Context c, AdContext adctx) {


        // Any exception from SDK initialization is swallowed, so requestReward still goes on and
        // the tracker is still turned off.
        try {
            if( !AudienceNetworkAds.isInitialized(c) ) {
                AudienceNetworkAds.initialize(c);
            }
        }catch(Exception e) {}

        // disable mediation tracker
        AdManager.enableMediationTracker(false);

    }


}
