/*
 * Shows a Du SDK banner as a mediation ad view. Each load clears the child views, builds a new
 * banner from the "du.banner.id" extra, adds it, starts loading and reports the request. The SDK
 * callbacks report errors through notifyFailed and successful loads through notifyLoaded.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.banner.BannerStyle;
import com.zensatia.ads.mediation.AdContext;

public class DuAdView extends BaseAdView {

	private static final String TAG = "DuAdView";

	public DuAdView(Context context) {
		super(context);
	}

	private void initView(AdContext adctx) {

		// The id must parse as a decimal int, or Integer.parseInt throws NumberFormatException.
		String pid = adctx.getLocalExtraValue("du.banner.id");
		adctx.getLocalExtraValue("du.app.test");
		// 5 is the banner size id passed to the Du SDK
		m_adView = new BannerAdView(getContext(), Integer.parseInt(pid), 5, new BannerListener() {

			@Override
			public void onError(String msg) {
				Log.d(TAG, "onError:" + msg);
				notifyFailed();
			}

			@Override
			public void onAdLoaded() {
				Log.d(TAG, "onAdLoaded");
				notifyLoaded();
			}
		});
		m_adView.setBgStyle(BannerStyle.STYLE_BLUE);
		m_adView.setCloseStyle(BannerCloseStyle.STYLE_BOTTOM);
		setGravity(Gravity.CENTER);
	}
	
	private BannerAdView m_adView = null;

	public void load(AdContext adctx) {
		// Removing the previous banner keeps repeated loads from stacking views.
		removeAllViews();
		initView(adctx);

		addView(m_adView);
		m_adView.load();
		notifyRequest();
	}

	@Override
	public void onDestroy() {
		// The null check makes a second destroy call, or one before any load, do nothing.
		if (m_adView != null) {
			removeView(m_adView);
			m_adView = null;
		}
	}

	@Override
	public void onCreated(AdContext adContext) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}


}
