/*
 * Adapts a publisher banner view from the Google Mobile Ads library to the mediation base view.
 * The first load() builds the view through initView, taking its ad size from the "type" extra and
 * its layout bounds from "size"; every load() then sends the single request built in the
 * constructor and reports the request. Listener callbacks become loaded, failed and clicked
 * notifications. Pause, resume and destroy are forwarded to the view, and destroy nulls it so a
 * later load() builds a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class AdTrueAdView extends BaseAdView {
	
    private PublisherAdView adView;
    private PublisherAdRequest request;

	public AdTrueAdView(Context context) {
		super(context);

		// Built once with no targeting and reused for every loadAd call.
		this.request = new PublisherAdRequest.Builder()
			.build();
	}

    public void initView(AdContext adctx) {
        String adId = adctx.getExtraValue("id");
        String type = adctx.getExtraValue("type");

        adView = new PublisherAdView(getContext());

        boolean isAdaptiveBanner = false;

        // Each known type maps to one fixed size; an empty, missing or unknown type falls back to
        // the standard banner.
        if(!TextUtils.isEmpty(type)) {
            if("LARGE_BANNER".equals(type)) {
                adView.setAdSizes(new AdSize[]{AdSize.LARGE_BANNER});
            } else if("FULL_BANNER".equals(type)) {
                adView.setAdSizes(new AdSize[]{AdSize.FULL_BANNER});
            } else if("SMART_BANNER".equals(type)){
                adView.setAdSizes(new AdSize[]{AdSize.SMART_BANNER});
            } else if("MEDIUM_RECTANGLE".equals(type)){
                adView.setAdSizes(new AdSize[]{AdSize.MEDIUM_RECTANGLE});
            } else if("ADAPTIVE_BANNER".equals(type)){
                isAdaptiveBanner = true;
                Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                float widthPixels = displayMetrics.widthPixels;
                float density = displayMetrics.density;
                // Converts the screen width to density-independent units: 1080 px at density 3.0
                // gives 360, from which the library picks a height for the current orientation.
                int adWidth = (int) (widthPixels / density);
                AdSize s = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);

                adView.setAdSizes(new AdSize[]{s});
            } else {
                adView.setAdSizes(new AdSize[]{AdSize.BANNER});
            }
        } else {
            adView.setAdSizes(new AdSize[]{AdSize.BANNER});
        }

        adView.setAdUnitId(adId);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                notifyFailed();
            }

            @Override
            public void onAdOpened() {
                notifyClicked();
            }

            @Override
            public void onAdLeftApplication() {}
        });

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adaptive banners ignore the "size" extra, so a fixed size cannot override the height the
        // adaptive size chose.
        if(!isAdaptiveBanner) {
            String size = adctx.getExtraValue("size");
            Point pt = Utils.parseSize(getContext(), size, 1);
            if (pt != null) {
                lparams = new LinearLayout.LayoutParams(pt.x, pt.y);
            }
        }
        adView.setLayoutParams(lparams);
        adView.setVisibility(View.VISIBLE);
        // Centers the ad view when it is narrower than this container.
        setGravity(Gravity.CENTER);
        addView(adView);
    }

	@Override
	public void load(AdContext adContext) {
        if (adView == null) {
			initView(adContext);
	    }

        // Runs on every call, so a reused view is asked for a fresh ad each time.
        adView.loadAd(request);
	    notifyRequest();
	}

	@Override
	public void onDestroy() {
		// The null check makes repeated destroy calls do nothing.
		if(adView != null) {
		    adView.destroy();
		    removeView(adView);
		    adView = null;
		}
	}

	@Override
	public void onPause() {
		if(adView != null) {
		    adView.pause();
		}
	}

	@Override
	public void onResume() {
		if(adView != null) {
		    adView.resume();
		}
	}
}
