/*
 * Loads and shows an AdPie rewarded video and turns its outcome into base-class events. A request
 * needs an Activity context; it destroys any earlier video, builds a new one for the "id" slot and
 * loads it. The finish state decides the result. Only a completed video produces a reward, while
 * an error, a skip or any other state is reported as a dismissal.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gomfactory.adpie.sdk.AdPieSDK;
import com.gomfactory.adpie.sdk.RewardedVideoAd;
import com.gomfactory.adpie.sdk.videoads.FinishState;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.RewardSession;

public class AdpieReward extends BaseReward {

	private static final String TAG = AdpieReward.class.getSimpleName();
	private RewardedVideoAd mRewardedVideoAd;
	private String mSlotId;

	@Override
	public void requestReward(Context context, AdContext adctx) {
		// A non-Activity context fails at once, without creating an ad or reporting a request.
		if (!(context instanceof Activity)) {
			notifyFailed("context must be set as activity");
			return;
		}

		mSlotId = adctx.getExtraValue("id");
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.destroy();
		}
		mRewardedVideoAd = new RewardedVideoAd(context, mSlotId);
		mRewardedVideoAd.setAdListener(new RewardedVideoAd.RewardedVideoAdListener() {

			@Override
			public void onRewardedVideoLoaded() {
				notifyLoaded();
			}

			@Override
			public void onRewardedVideoFailedToLoad(int errorCode) {
				Log.e(TAG, "onRewardedVideoFailedToLoad: " + errorCode);
				notifyFailed("error code: " + errorCode);
			}

			@Override
			public void onRewardedVideoClicked() {
				notifyClicked();
			}

			@Override
			public void onRewardedVideoStarted() {
				notifyShown();
			}

			@Override
			public void onRewardedVideoFinished(FinishState finishState) {
				switch (finishState) {
				case ERROR:
					Log.e(TAG, "AdPie failed to show rewarded ad");
					notifyDismissed();
					break;
				case SKIPPED:
					Log.i(TAG, "AdPie skipped rewarded ad");
					notifyDismissed();
					break;
				case COMPLETED:
					Log.i(TAG, "AdPie completed rewarded ad");
					// The reward carries the slot id as both id and key, with an amount of 0;
					// mSlotId is read at callback time, so it reflects the latest request.
					RewardSession rs = new RewardSession();

					rs.id = mSlotId;
					rs.adKey = mSlotId;
					rs.amount = 0;
					notifyRewarded(rs);
					break;
				default:
					Log.e(TAG, "AdPie finished rewarded ad with unknown state");
					notifyDismissed();
					break;
				}
			}
		});

		mRewardedVideoAd.load();
		notifyRequest();
	}

	@Override
	public void show() {
		// Calls made before loading finishes, or after onDestroy, are ignored.
		if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mSlotId = null;

		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.destroy();
			mRewardedVideoAd = null;
		}
	}

	public static void onInit(Context context, AdContext adctx) {
		if (!AdPieSDK.getInstance().isInitialized()) {
			String appId = adctx.getExtraValue("app.id");
			// Unlike the other adapters' onInit, an empty or null app id leaves the SDK
			// uninitialized here, yet the tracker is still enabled.
			if (!TextUtils.isEmpty(appId)) {
				AdPieSDK.getInstance().initialize(context, appId);
			}
		}
		AdManager.enableMediationTracker(true);
	}
}
