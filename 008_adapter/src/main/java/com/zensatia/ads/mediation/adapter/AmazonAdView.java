/*
 * Wraps an Amazon banner layout for the mediation layer. The first load() builds the layout: it
 * sets SDK logging and testing from the "app.test" extra, picks an ad size from the ad type and
 * the "size" extra, attaches a listener and registers the "app.id" key. Every load() then asks the
 * layout for an ad and reports the request. Only loaded and failed events are reported; expand,
 * collapse and dismiss are ignored.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class AmazonAdView extends BaseAdView {

    private AdLayout adView;
	
	public AmazonAdView(Context context) {
		super(context);
	}

    public void initView(AdContext adctx) {
        String appId = adctx.getExtraValue("app.id");
        String testmode = adctx.getExtraValue("app.test");
        // Both flags are reset to false on each build and turned on only when "app.test" equals
        // exactly "true", in that letter case.
        AdRegistration.enableLogging(false);
        AdRegistration.enableTesting(false);

        if(!TextUtils.isEmpty(testmode) && "true".equals(testmode)){
            AdRegistration.enableLogging(true);
            AdRegistration.enableTesting(true);
        }

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        String size = adctx.getExtraValue("size");
        Point pt = Utils.parseSize(getContext(), size, 1);
        AdSize adsize = AdSize.SIZE_320x50;

        // The ad type picks a default: BANNER_MRECT gives 300x250, any other type gives 320x50.
        switch (adctx.getAdType()) {
            case BANNER:
                adsize = AdSize.SIZE_320x50;
                break;
            case BANNER_MRECT:
                adsize = AdSize.SIZE_300x250;
                break;
            default:
                adsize = AdSize.SIZE_320x50;
                break;
        }
        // A parsed size overrides the type: exactly 320x50 or 300x250 map to those sizes, and
        // anything else, such as 728x90, uses SIZE_AUTO.
        if(pt != null){
            lparams = new LinearLayout.LayoutParams(pt.x, pt.y);
            if(pt.x == 320 && pt.y == 50) {
                adsize = AdSize.SIZE_320x50;
            } else if (pt.x == 300 && pt.y == 250){
                adsize = AdSize.SIZE_300x250;
            } else {
                adsize = AdSize.SIZE_AUTO;
            }
        }

        // The context must be an Activity or this cast throws.
        adView = new AdLayout((Activity) getContext(), adsize);

        adView.setListener(new AdListener() {

            @Override
            public void onAdLoaded(Ad ad, AdProperties adProperties) {
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                notifyFailed();
            }

            @Override
            public void onAdExpanded(Ad ad) {

            }

            @Override
            public void onAdCollapsed(Ad ad) {

            }

            @Override
            public void onAdDismissed(Ad ad) {

            }
        });

        // A failure to register the key is only printed; building continues and the layout is
        // still added.
        try {
            AdRegistration.setAppKey(appId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        adView.setLayoutParams(lparams);
        adView.setVisibility(View.VISIBLE);
        setGravity(Gravity.CENTER);
        addView(adView);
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
		if(adView != null){
		    adView.destroy();
		    removeView(adView);
		    adView = null;
		}
	}

	/**
	 * Lifecycle calls are not forwarded to the layout.
	 */
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {

	}
}
