/*
 * Loads and shows an AdColony full-screen ad. requestInterstitial needs an Activity context and
 * requests the placement named by the "id" extra. The listener keeps the filled ad and forwards
 * the SDK events: not filled becomes failed, opened becomes shown, and clicked and closed are
 * passed on as clicked and dismissed. show does nothing until a fill has stored the ad. onDestroy
 * runs the base cleanup and then releases the ad.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class AdcolonyInterstitial extends BaseInterstitial {


	private AdColonyInterstitial m_interstitial;
	private Activity m_activity;


	public void requestInterstitial(Context context, AdContext adctx) {


		// A non-Activity context ends the call with a failure message before any SDK request, so
		// notifyRequest is not sent in that case.
		if (!(context instanceof Activity)) {
			notifyFailed("context must be set as activity");
			return;
		}

		this.m_activity = (Activity)context;

		final String placementId = adctx.getExtraValue("id");
		AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
			@Override
			public void onRequestFilled(AdColonyInterstitial ad) {
				// show and onDestroy act on the ad stored in this field.
				m_interstitial = ad;
				notifyLoaded();
			}

			@Override
			public void onRequestNotFilled(AdColonyZone zone) {
				notifyFailed();
			}

			@Override
			public void onClosed(AdColonyInterstitial ad) {
				notifyDismissed();
			}

			@Override public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {

			}

			@Override public void onExpiring(AdColonyInterstitial ad) {
			}

			@Override public void onClicked(AdColonyInterstitial ad) {
				notifyClicked();
			}

			@Override public void onOpened(AdColonyInterstitial ad) {
				notifyShown();
			}

			@Override public void onLeftApplication(AdColonyInterstitial ad) {
			}

		};
		AdColony.requestInterstitial(placementId, listener);
		// notifyRequest is sent right after the SDK request is issued; the outcome comes back
		// through the listener.
		notifyRequest();
	}

	@Override
	public void show() {
		if (m_interstitial != null) {
			m_interstitial.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (m_interstitial != null) {
			m_interstitial.destroy();
			m_interstitial = null;
		}
	}


	public static void onInit(Context context, AdContext adctx) {
		try {
			final String app_id = adctx.getExtraValue("app.id");
			// The SDK is configured only when "app.id" is non-empty, and errors are swallowed. The
			// tracker is disabled whatever happens.
			if (!TextUtils.isEmpty(app_id)) {
				AdColony.configure((Application)context.getApplicationContext(), app_id);
			}
		} catch (Exception e) {
		}
		AdManager.enableMediationTracker(false);
	}

}
