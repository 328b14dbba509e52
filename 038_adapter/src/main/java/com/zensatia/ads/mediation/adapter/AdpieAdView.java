/*
 * Shows an AdPie banner inside this layout. The first load builds the SDK AdView from the slot's
 * extra values, then asks it to load and reports the request. The SDK listener forwards load,
 * failure and click events to the base class. The same AdView is reused until onDestroy drops it,
 * after which the next load builds a fresh one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.gomfactory.adpie.sdk.AdPieSDK;
import com.gomfactory.adpie.sdk.AdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class AdpieAdView extends BaseAdView {

	private AdView adView;

	public AdpieAdView(Context context) {
		super(context);
	}

	public void initView(AdContext adctx) {
		String slotId = adctx.getExtraValue("id");
		adView = new AdView(getContext());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Full width and wrapped height are the default; a size parsed from the "size" extra
		// replaces both with fixed dimensions.
		Point deviceSize = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
		if (deviceSize != null) {
			params = new LinearLayout.LayoutParams(deviceSize.x, deviceSize.y);
		}

		adView.setLayoutParams(params);
		adView.setSlotId(slotId);

		// applies Adaptive Banner setting if need
		String type = adctx.getExtraValue("type");
		if ("ADAPTIVE_BANNER".equals(type)) {
			adView.setScaleUp(true);
		}

		String autobg = adctx.getExtraValue("auto_bgcolor");
		// Null skips the setting; "true" in any letter case or "1" enables it, e.g. "True"
		// uppercases to "TRUE" and matches.
		if (autobg != null && "TRUE".equals(autobg.toUpperCase()) || "1".equals(autobg)) {
			adView.setAutoBgColor(true);
		}

		adView.setAdListener(new AdView.AdListener() {

			@Override
			public void onAdLoaded() {
				notifyLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				notifyFailed();
			}

			@Override
			public void onAdClicked() {
				notifyClicked();
			}
		});

		setGravity(Gravity.CENTER);

		addView(adView);

	}

	public void load(AdContext adctx) {

		// Extras are read only on this first build, so changed values reach the view only after
		// onDestroy.
		if (adView == null) {
			initView(adctx);
		}

		adView.load();
		notifyRequest();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			removeView(adView);
			adView.destroy();
			adView = null;
		}
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	/**
	 * Starts the SDK with the "app.id" extra only when it is not yet initialized, but turns on the
	 * mediation tracker on every call.
	 */
	public static void onInit(Context context, AdContext adctx) {
		if (!AdPieSDK.getInstance().isInitialized()) {
			String appId = adctx.getExtraValue("app.id");
			AdPieSDK.getInstance().initialize(context, appId);
		}
		AdManager.enableMediationTracker(true);
	}
}
