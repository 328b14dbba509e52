/*
 * Runs a full-screen interstitial ad from the WSdk library for the mediation layer.
 * requestInterstitial reads the app id, slot id and test flag extras, builds the WInterstitial on
 * the given context and starts loading. It forwards the load, failure, show, click and dismiss
 * callbacks to the base notify methods. show, pause and resume act only while an interstitial
 * exists.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.interstitial.WInterstitial;

public class WADInterstitial extends BaseInterstitial {
	/**
	 * Null before the first request and after onDestroy.
	 */
	private WInterstitial interstitial;

	@Override
	public void requestInterstitial(Context context, AdContext adctx) {
		String appId = adctx.getExtraValue("app.id");
		String slotId = adctx.getExtraValue("id");
		String testMode = adctx.getExtraValue("app.test");
		boolean test = false;
		if("true".equals(testMode)) { test = true; }

		if (interstitial != null) {
			interstitial.destroy();
		}
		// The cast throws ClassCastException if the caller passes a non-Activity context, such as
		// the application context.
		interstitial = new WInterstitial((Activity)context, appId, slotId);
		interstitial.setTesting(test);
		interstitial.setInterstitialAdListener(new WInterstitial.InterstitialAdListener() {
			@Override
			public void onInterstitialLoaded(WInterstitial interstitial) {
				try {
					// A throwing notifyLoaded is turned into a failure report, as in the banner
					// adapter.
					notifyLoaded();
				} catch (Exception e) {
					notifyFailed();
				}
			}

			@Override
			public void onInterstitialFailed(WInterstitial interstitial, WErrorCode errorCode) {
				// The error code is dropped here, so listeners get a failure without a reason.
				notifyFailed();
			}

			@Override
			public void onInterstitialShown(WInterstitial interstitial) {
				notifyShown();
			}

			@Override
			public void onInterstitialClicked(WInterstitial interstitial) {
				notifyClicked();
			}

			@Override
			public void onInterstitialDismissed(WInterstitial interstitial) {
				notifyDismissed();
			}
		});
		// Every request destroys the previous WInterstitial and builds a new one in its place.
		interstitial.load();
	}
	@Override
	public void show() {
		// Does not check that loading has finished; calling it before any request or after
		// onDestroy does nothing.
		if (interstitial != null) {
			interstitial.show();
		}
	}

	public static void onInit(Context applicationContext, AdContext adctx) {
		String pubid = adctx.getExtraValue("pub.id");
		// Uses the "pub.id" extra, the same SDK setup as the banner adapter's onInit.
		WSdk.init(applicationContext, pubid);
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
		if(interstitial != null) {
			interstitial.pause();
		}
	}

	@Override
	public void onResume() {
		if(interstitial != null) {
			interstitial.resume();
		}
	}
}
