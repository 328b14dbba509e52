/*
 * Serves an AdPie interstitial in the reward slot. Each request destroys any earlier ad, builds a
 * new one for the "id" slot, attaches a listener and starts loading. The listener forwards load,
 * show, click, dismiss and failure events. show displays only an ad the SDK reports as loaded, and
 * onDestroy releases it. The listener has no reward callback, so this class never calls
 * notifyRewarded.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;

import com.gomfactory.adpie.sdk.AdPieSDK;
import com.gomfactory.adpie.sdk.InterstitialAd;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class AdpieAltReward extends BaseReward {

	private static final String TAG = AdpieAltReward.class.getSimpleName();
	private InterstitialAd mInterstitialAd;

	@Override
	public void requestReward(Context context, AdContext adctx) {
		String slotId = adctx.getExtraValue("id");

		// Every request destroys the previous ad and makes a new one; only the newest gets shown.
		if (mInterstitialAd != null) {
			mInterstitialAd.destroy();
		}
		mInterstitialAd = new InterstitialAd(context, slotId);

		// Create ad listener.
		mInterstitialAd.setAdListener(new InterstitialAd.InterstitialAdListener() {
			@Override
			public void onAdLoaded() {
				notifyLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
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

			@Override
			public void onAdFailedToShow() {
				// A failure to show goes through the same failure path as a load error, tagged
				// with a reason string.
				notifyFailed("FailedToShow");
			}
		});

		// Load ad.
		mInterstitialAd.load();
		notifyRequest();
	}

	@Override
	public void show() {
		// Verify ad is loaded, then show it.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			// Calling show before loading finishes, or after onDestroy, does nothing.
			mInterstitialAd.show();
		}
	}

	@Override
	public void onDestroy() {
		if (mInterstitialAd != null) {
			mInterstitialAd.destroy();
			mInterstitialAd = null;
		}
	}

	public static void onInit(Context context, AdContext adctx) {
		if (!AdPieSDK.getInstance().isInitialized()) {
			String appId = adctx.getExtraValue("app.id");
			AdPieSDK.getInstance().initialize(context, appId);
		}
		AdManager.enableMediationTracker(true);
	}
}
