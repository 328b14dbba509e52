/*
 * Wraps one AdPie interstitial, built on the first request from the "id" extra and reused for
 * later requests until onDestroy releases it. Each request makes sure the SDK is started, loads
 * the ad and reports the request. The SDK listener forwards load, show, click, dismiss and failure
 * events to the base class. show displays only an ad that reports itself loaded.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;

import com.gomfactory.adpie.sdk.AdPieSDK;
import com.gomfactory.adpie.sdk.InterstitialAd;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

/**
 * AdpieInterstitial Interstitial Implementation
 */
public class AdpieInterstitial extends BaseInterstitial {

	private InterstitialAd interstitial = null;

	public void initAdPieInterstitial(Context context, AdContext adContext) {

		String slotId = adContext.getExtraValue("id");

		interstitial = new InterstitialAd(context, slotId);
		interstitial.setAdListener(new InterstitialAd.InterstitialAdListener() {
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
				notifyFailed("failedToShow");
			}
		});
	}

	@Override
	public void requestInterstitial(Context context, AdContext adContext) {
		// The slot id is read only here, so a different "id" on a later request is ignored while
		// this ad exists.
		if (interstitial == null) {
			initAdPieInterstitial(context, adContext);
		}
		// Both branches load; the first also starts the SDK with the "app.id" extra when onInit
		// has not already done so.
		if (!AdPieSDK.getInstance().isInitialized()) {
			String appId = adContext.getExtraValue("app.id");
			AdPieSDK.getInstance().initialize(context, appId);
			interstitial.load();
		} else {
			interstitial.load();
		}

		notifyRequest();
	}

	@Override
	public void show() {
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
	public void onPause() {
	}

	@Override
	public void onResume() {

	}

	public static void onInit(Context context, AdContext adctx) {
		if (!AdPieSDK.getInstance().isInitialized()) {
			String appId = adctx.getExtraValue("app.id");
			AdPieSDK.getInstance().initialize(context, appId);
		}
		AdManager.enableMediationTracker(true);
	}

}
