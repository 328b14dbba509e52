/*
 * Wraps a banner view from the AdFit SDK for the mediation layer. The first load() builds the
 * view, sizes it from the "size" extra, sets its client id from "id" and adds it as a child; every
 * load() then asks the same view for an ad and reports the request. Listener callbacks become
 * loaded, failed and clicked notifications, and lifecycle calls are forwarded while the view
 * exists.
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
import com.zensatia.ads.mediation.common.Utils;

public class AdfitAdView extends BaseAdView {
	
    private BannerAdView adView;
    
	public AdfitAdView(Context context) {
		super(context);
	}

	public void initView(final AdContext adctx) {
		this.adView = new BannerAdView(getContext());

		// Software layer on API 19
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		String size = adctx.getExtraValue("size");
		Point pt = Utils.parseSize(getContext(), size, 1);
		if(pt != null){
			lparams = new LinearLayout.LayoutParams(pt.x, pt.y);
		}
		adView.setLayoutParams(lparams);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				notifyLoaded();
			}

			@Override
			public void onAdFailed(int code) {
				notifyFailed();
			}

			@Override
			public void onAdClicked() {
				notifyClicked();
			}
		});
		
		String adId = adctx.getExtraValue("id");
		adView.setClientId(adId);
		adView.setVisibility(View.VISIBLE);
		addView(adView);
	}
	
	@Override
	public void load(AdContext adctx) {
        if(adView == null) {
            initView(adctx);
        }
        // Reused views are asked for a new ad on each call.
        adView.loadAd();
        notifyRequest();
	}

	@Override
	public void onDestroy() {
		// Destroys, detaches and nulls the view; a later load() builds a new one.
		if(adView != null){
			adView.destroy();
			removeView(adView);
			adView = null;
		}
	}

	@Override
	public void onPause() {
		if(adView != null)
			adView.pause();
	}

	@Override
	public void onResume() {
		if(adView != null)
			adView.resume();
	}
}
