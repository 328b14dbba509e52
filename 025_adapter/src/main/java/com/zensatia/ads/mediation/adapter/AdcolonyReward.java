/*
 * Loads and shows an AdColony rewarded ad. The request goes through the interstitial API with
 * options that turn off the confirmation and results dialogs. Each request also installs a reward
 * listener through the static AdColony.setRewardListener, and that listener turns a successful
 * reward into a RewardSession passed to notifyRewarded. The ad listener stores the fill and relays
 * not-filled, clicked and closed events. Opening the ad is not reported. show and onDestroy act on
 * the stored ad, and onInit configures the SDK from "app.id".
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.RewardSession;

public class AdcolonyReward extends BaseReward {

	@SuppressWarnings("unused")
	private static final String TAG = AdcolonyReward.class.getSimpleName();

	private AdColonyInterstitial m_reward;
	private Activity m_activity;


	public void requestReward(Context context, AdContext adctx) {


		// Without an Activity the call fails at once: no reward listener is set and no request is
		// made.
		if (!(context instanceof Activity)) {
			notifyFailed("context must be set as activity");
			return;
		}

		m_activity = (Activity)context;

		final String placementId = adctx.getExtraValue("id");
		AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
			@Override
			public void onRequestFilled(AdColonyInterstitial ad) {
				m_reward = ad;
				notifyLoaded();
			}

			@Override
			public void onRequestNotFilled(AdColonyZone zone) {
				notifyFailed();
			}


			// Unlike the interstitial adapter, opening the ad sends no shown notification.
			@Override public void onOpened(AdColonyInterstitial ad) {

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

			@Override public void onLeftApplication(AdColonyInterstitial ad) {
			}

		};

		// These options go with this request only, so other interstitial requests keep the SDK's
		// dialog defaults.
		AdColonyAdOptions adOpts = new AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false);

		// The reward listener is set through a static call, once per request, before the ad is
		// requested.
		AdColony.setRewardListener(new AdColonyRewardListener() {
			@Override
			public void onReward(@NonNull AdColonyReward adColonyReward) {
				// Only a successful reward is passed on, as zone id, reward name and amount, and
				// the amount is copied unchanged.
				if (adColonyReward.success()) {
					RewardSession rs = new RewardSession();
					rs.id = adColonyReward.getZoneID();
					rs.adKey = adColonyReward.getRewardName();
					rs.amount = adColonyReward.getRewardAmount();
					notifyRewarded(rs);
				}
			}
		});

		AdColony.requestInterstitial(placementId, listener, adOpts);
		notifyRequest();
	}

	@Override
	public void show() {
		if (m_reward != null) {
			m_reward.show();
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


	public static void onInit(Context context, AdContext adctx) {
		try {
			final String app_id = adctx.getExtraValue("app.id");
			// configure runs only for a non-empty app id, and exceptions are dropped. The
			// mediation tracker is disabled afterwards in every case.
			if (!TextUtils.isEmpty(app_id)) {
				AdColony.configure((Application)context.getApplicationContext(), app_id);
			}
		} catch (Exception e) {
		}
		AdManager.enableMediationTracker(false);
	}

}
