/*
 * Shows a Unity Ads banner inside this ad view. onCreated starts the SDK with the game id and test
 * flag and registers this view as the ads listener, whose callbacks only log. Each load resets the
 * static UnityBanners state and installs a listener tied to that load's context. It then requests
 * the placement. When the banner view arrives, showAd sizes and attaches it and the load is
 * reported. Because UnityBanners is static, onDestroy also clears its banner and listener.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class UnityAdView extends BaseAdView implements IUnityAdsListener {
	private static final String TAG = UnityAdView.class.getSimpleName();

	/**
	 * Banner view from the latest loaded callback; null until a banner loads and again after a
	 * reset or onDestroy.
	 */
	protected View adView;

	public UnityAdView(Context context) {
		super(context);
	}

	@Override
	public void onCreated(final AdContext adctx) {
		String gameId = adctx.getExtraValue("app.id");
		String test = adctx.getExtraValue("app.test");

		// The cast requires this view to be created with an Activity context, or it throws
		// ClassCastException.
		UnityAds.initialize((Activity) getContext(), gameId, this, Utils.isTrue(test));
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			removeView(adView);
			adView = null;
		}

		// Called even when no view was ever added, so the static banner is torn down in every
		// case, and the static listeners let go of this view.
		UnityBanners.destroy();
		UnityBanners.setBannerListener(null);
		UnityAds.removeListener(this);
	}

	private void resetView(final AdContext adctx) {
		String appId = adctx.getExtraValue("app.id");

		// Destroys the shown banner before removing its view, so the new request starts from an
		// empty slot.
		if (adView != null) {
			UnityBanners.destroy();
			removeView(adView);
			adView = null;
		}

		UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
		// Replacing the static listener on each load drops the previous one, so callbacks use this
		// load's adctx for sizing.
		UnityBanners.setBannerListener(new IUnityBannerListener() {
			@Override
			public void onUnityBannerLoaded(String pid, View view) {
				UnityAdView.this.showAd(adctx, view);
				// Reported after showAd, so the view is already attached when the load is
				// announced.
				notifyLoaded();
			}

			@Override
			public void onUnityBannerUnloaded(String pid) {
				Log.v(TAG, "onUnityBannerUnloaded pid: " + pid);
			}

			@Override
			public void onUnityBannerShow(String pid) {
				Log.v(TAG, "onUnityBannerShow pid: " + pid);
			}

			@Override
			public void onUnityBannerClick(String pid) {
				Log.v(TAG, "onUnityBannerClick pid: " + pid);
				UnityAdView.this.notifyClicked();
			}

			@Override
			public void onUnityBannerHide(String pid) {
				Log.v(TAG, "onUnityBannerHide pid: " + pid);
			}

			@Override
			public void onUnityBannerError(String msg) {
				Log.e(TAG, "onUnityBannerError : " + msg);
				UnityAdView.this.notifyFailed();
			}
		});
	}

	private void showAd(final AdContext adctx, final View view) {
		this.adView = view;

		setGravity(Gravity.CENTER);

		String size = adctx.getExtraValue("size");
		LinearLayout.LayoutParams params = null;
		Point pt = Utils.parseSize(getContext(), size, 1);
		// When the size extra does not parse, the banner keeps whatever layout params it came
		// with.
		if (pt != null) {
			params = new LinearLayout.LayoutParams(pt.x, pt.y);
		}

		if (params != null) {
			this.adView.setLayoutParams(params);
		}

		addView(this.adView);
	}

	public void load(final AdContext adctx) {
		resetView(adctx);

		String pid = adctx.getExtraValue("id");

        // Uses the same Activity cast as onCreated; "id" names the banner placement.
        UnityBanners.loadBanner((Activity)getContext(), pid);

		notifyRequest();
	}

	@Override
	public void onUnityAdsReady(String s) {
        Log.v(TAG, "onUnityAdsReady pid=" + s);
	}

	@Override
	public void onUnityAdsStart(String s) {
        Log.v(TAG, "onUnityAdsStart pid=" + s);
	}

	@Override
	public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        Log.v(TAG, "onUnityAdsFinish pid=" + s);
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
		Log.e(TAG, "onUnityAdsError e=" + unityAdsError.toString() + ", m=" + s);
	}
}
