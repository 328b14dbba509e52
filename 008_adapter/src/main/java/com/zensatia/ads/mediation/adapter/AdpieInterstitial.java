/*
 * Adapts an AdPie full-screen ad to the mediation interstitial base. requestInterstitial builds
 * the ad once from the "adpie.interstitial.id" extra, starts the SDK with "adpie.app.id" if
 * needed, loads and reports the request. The listener turns loaded, failed, shown, clicked and
 * dismissed events into matching notifications. show() displays the ad only once it has loaded,
 * and onDestroy releases it so the next request builds a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;

import com.gomfactory.adpie.sdk.AdPieSDK;
import com.gomfactory.adpie.sdk.InterstitialAd;
import com.zensatia.ads.mediation.AdContext;

public class AdpieInterstitial extends BaseInterstitial{

    private InterstitialAd interstitial = null;

    public void initAdPieInterstitial(Context ctx, AdContext adctx) {
        // Uses its own key, separate from the banner's "id", so both formats can share one
        // context.
        String slotId = adctx.getExtraValue("adpie.interstitial.id");

        interstitial = new InterstitialAd(ctx, slotId);

        interstitial.setAdListener(new InterstitialAd.InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                notifyFailed();
            }

            @Override
            public void onAdShown() {
                notifyShown();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }

            @Override
            public void onAdDismissed() {
                notifyDismissed();
            }
        });

    }

    @Override
    public void requestInterstitial(Context ctx, AdContext adctx) {

        if (interstitial == null) {
            initAdPieInterstitial(ctx, adctx);
        }

        // The SDK is started lazily on the first request; both branches then load the same ad.
        if (!AdPieSDK.getInstance().isInitialized()) {
            String appId = adctx.getExtraValue("adpie.app.id");

            AdPieSDK.getInstance().initialize(ctx, appId);
            interstitial.load();
        }else {
            interstitial.load();
        }
        notifyRequest();
    }

    @Override
    public void show() {
        // Does nothing if the ad has not loaded yet or has been destroyed, and sends no
        // notification then.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}
}
