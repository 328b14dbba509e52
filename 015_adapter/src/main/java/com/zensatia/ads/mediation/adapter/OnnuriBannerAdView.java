/*
 * Shows an ExelBid banner inside this mediation view. The first load creates the banner with auto
 * refresh off, and every load attaches it full width and centered, then requests an ad. The
 * listener forwards loaded, failed and clicked events to the base class, and onDestroy destroys
 * the banner.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.onnuridmc.exelbid.ExelBidAdView;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.OnBannerAdListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class OnnuriBannerAdView extends BaseAdView {

	private static final String TAG = "OnnuriBannerAdView";

	private ExelBidAdView adView;

	
	public OnnuriBannerAdView(Context context) {
		super(context);
	}


	private void initView(AdContext adctx) {
		
		String unitId = adctx.getExtraValue("id");
		// Boolean.valueOf accepts "true" in any letter case; a missing extra gives false.
		boolean isTestmode = Boolean.valueOf(adctx.getExtraValue("app.test"));
		
		adView  =  new ExelBidAdView(getContext());
		// With refresh off, a new ad appears only when load is called.
		adView.setAutoreflashDisable();  //set auto refresh disable
		adView.setAdUnitId(unitId);
		if(isTestmode)
			adView.setTestMode(isTestmode);
		adView.setAdListener(new OnBannerAdListener() {
			@Override
			public void onAdLoaded() {
				notifyLoaded();
			}
			@Override
			public void onAdFailed(ExelBidError errorCode, int statusCode) {
				Log.d(TAG, "onAdFailed() error:"+errorCode.getErrorMessage());
				notifyFailed();
			}
			@Override
			public void onAdClicked() {
				notifyClicked();
			}
		});
		 
	}


	@Override
	public void load(AdContext adctx) {
		
		if (adView == null)
			initView(adctx);

		// Removes the banner from an earlier load, so adding it again does not fail because it
		// already has a parent.
		removeAllViews();
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL;
		addView(adView, lp);

		adView.loadAd(); // start ad loading
		
		notifyRequest();
	}


	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onDestroy() {
		if (adView != null) {
			removeView(adView);
			// Releases the SDK banner; clearing the field makes the next load build a new one.
			adView.destroy();
			adView = null;
		}
	}
	

	public static void onInit(Context context, AdContext adctx) {
		AdManager.enableMediationTracker(true);
	}

}
