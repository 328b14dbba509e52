/*
 * Wraps an AdFit banner as a mediation ad view: load() builds the banner on its first call from
 * the context's "size" and "id" extras, adds it as a child, then requests an ad and reports the
 * request. The banner's listener forwards loaded, failed and clicked events to the base class
 * notifications. Pause, resume and destroy reach the banner only while it exists; destroy detaches
 * it and clears the field so a later load rebuilds it.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class AdfitAdView extends BaseAdView {
	private static final String TAG = AdfitAdView.class.getSimpleName();

	private BannerAdView adView;
	public AdfitAdView(Context context) {
		super(context);
	}

	public void initView(AdContext adctx) {
		adView = new BannerAdView(getContext());
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// When parseSize returns null, the banner keeps full width and wrapping height.
		Point size = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
		if (size != null) {
			params = new LinearLayout.LayoutParams(size.x, size.y);
		}
		adView.setLayoutParams(params);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				notifyLoaded();
			}

			@Override
			public void onAdFailed(int errorCode) {
				// The error code is dropped, so failures are reported without a reason.
				notifyFailed();
			}

			@Override
			public void onAdClicked() {
				notifyClicked();
			}
		});
		adView.setClientId(adctx.getExtraValue("id"));
		adView.setVisibility(View.VISIBLE);
		this.addView(adView);
	}

	@Override
	public void load(AdContext adctx) {
		if (adView == null) {
			initView(adctx);
		}
		adView.loadAd();
		notifyRequest();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
			removeView(adView);
			adView = null;
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
	}
	
	public static void onInit(Context context, AdContext adContext) {
		AdManager.enableMediationTracker(true);
	}
}
