/*
 * Shows a bottom-centered HyBid banner of 320x50 dp and forwards its load, failure and click
 * events to the base class through one listener made in the constructor. onCreated initializes
 * HyBid and creates the banner view, and onClear and onDestroy destroy it. load recreates the
 * banner when needed, loads the zone and attaches the banner at the fixed size.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.views.PNAdView;
import net.pubnative.lite.sdk.views.PNBannerAdView;

public class PubnativeBannerAdView extends BaseAdView {
	private static final String LOGTAG = "PubnativeBannerAdView";

	private PNBannerAdView adView;
	private final ViewGroup vg = this;
	private PNAdView.Listener listener;
	private int bannerWidth, bannerHeight;

	public PubnativeBannerAdView(Context context) {
		super(context);
		// Both sizes are converted to pixels once and reused for every load.
		bannerWidth = (int)Utils.pxFromDP(getContext(), 320);
		bannerHeight = (int)Utils.pxFromDP(getContext(), 50);
		setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		listener = new PNAdView.Listener() {
			@Override
			public void onAdLoaded() {
				notifyLoaded();
			}

			@Override
			public void onAdLoadFailed(Throwable throwable) {
				Log.d(LOGTAG, "onFailedToReceiveAd " + throwable.getMessage());
				notifyFailed();
			}

			@Override
			public void onAdImpression() {

			}

			@Override
			public void onAdClick() {
				notifyClicked();
			}
		};
	}

	@Override
	public void onCreated(final AdContext adContext) {
		super.onCreated(adContext);
		HyBid.initialize(adContext.getExtraValue("app.id"), (Application)getContext().getApplicationContext());
		adView = new PNBannerAdView(getContext());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Removes and destroys the banner; the next load makes a new one.
	 */
	public void onClear() {
		if (adView != null) {
			removeView(adView);
			adView.destroy();
			adView = null;
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			removeView(adView);
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	public void load(AdContext adContext) {
		// Detaching everything first keeps a single banner attached after repeated loads.
		removeAllViews();
		// The banner is recreated here after onClear or onDestroy has nulled it.
		if (adView == null) {
			adView = new PNBannerAdView(getContext());
		}
		String zoneId = adContext.getExtraValue("zone_id");
		adView.load(zoneId, listener);
		
		vg.addView(adView, bannerWidth, bannerHeight);
		notifyRequest();
	}
}
