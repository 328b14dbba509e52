/*
 * Shows a banner ad from the WSdk library inside a mediation view, set up from the AdContext
 * extras. initView builds the BannerAdView from the app id, slot id, test flag and type extras. It
 * forwards the banner's load, failure and click callbacks to the base notify methods, sizes the
 * banner and adds it as a child. load builds the banner first if none exists, then starts loading
 * and reports the request. onDestroy tears the banner down and clears the field, so a later load
 * builds a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.widget.LinearLayout;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;
import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.banner.BannerAdView;

public class WADAdView extends BaseAdView {
	/**
	 * Null until initView runs and again after onDestroy; the lifecycle methods check it before
	 * use.
	 */
	private BannerAdView adView;

	public WADAdView(Context context) {
		super(context);
	}

	@Override
	public void initView(AdContext adctx) {
		String appId = adctx.getExtraValue("app.id");
		String slotId = adctx.getExtraValue("id");
		this.adView = new BannerAdView(getContext(), appId, slotId);
		String testMode = adctx.getExtraValue("app.test");
		boolean test = false;
		// Only the exact string "true" turns testing on; null, "TRUE" or any other value leaves it
		// off.
		if("true".equals(testMode)) { test = true; }
		this.adView.setTesting(test);

		String type = adctx.getExtraValue("type");
		if("ADAPTIVE_BANNER".equals(type)) {
			adView.setAdaptive(true);
		}
		this.adView.setBannerAdListener(new BannerAdView.BannerAdListener() {
			@Override
			public void onBannerLoaded(BannerAdView banner) {
				try {
					// If notifyLoaded throws, the load is reported as a failure instead, so the
					// exception does not reach the banner's callback.
					WADAdView.this.notifyLoaded();
				} catch (Exception e) {
					WADAdView.this.notifyFailed();
				}
			}

			@Override
			public void onBannerFailed(BannerAdView banner, WErrorCode errorCode) {
				// The SDK error code goes on as text, so listeners get a failure reason.
				WADAdView.this.notifyFailed(errorCode.toString());
			}

			@Override
			public void onBannerClicked(BannerAdView banner) {
				WADAdView.this.notifyClicked();
			}

			@Override
			public void onBannerExpanded(BannerAdView banner) {
			}

			@Override
			public void onBannerCollapsed(BannerAdView banner) {
			}
		});

		String size = adctx.getExtraValue("size");
		Point sz = DeviceUtil.parseSize(getContext() ,size, 1);
		// When parseSize gives no point, the banner falls back to full parent width and
		// wrap-content height.
		if (sz != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sz.x, sz.y);
			adView.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adView.setLayoutParams(params);
		}

		addView(this.adView);
	}

	@Override
	public void load(AdContext adctx) {
		// Makes load usable without an earlier initView call, including after onDestroy has
		// cleared the banner.
		if(adView == null) {
			this.initView(adctx);
		}
		this.adView.loadAd();
		notifyRequest();
	}
	public static void onInit(Context applicationContext, AdContext adctx) {
		String pubid = adctx.getExtraValue("pub.id");
		WSdk.init(applicationContext, pubid);
	}

	@Override
	public void onDestroy() {
		if (this.adView != null) {
			// The banner is hidden and removed from this layout before it is destroyed, so no
			// destroyed view stays attached.
			this.adView.setVisibility(GONE);
			removeView(this.adView);
			this.adView.destroy();
			this.adView = null;
		}
	}

	@Override
	public void onPause() {
		if (this.adView != null) {
			this.adView.pause();
		}
	}

	@Override
	public void onResume() {
		if (this.adView != null) {
			this.adView.resume();
		}
	}
}
