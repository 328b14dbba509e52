/*
 * Wraps a Bidmad banner in this layout and reports its SDK callbacks to the base class as loaded,
 * failed and clicked events. The first load builds the banner through initView, and every load
 * asks the SDK for one ad and then reports a request. The banner field is the only state.
 * onDestroy removes the banner's view and clears the field, so a later load builds a new banner,
 * and onPause and onResume are forwarded only while a banner exists. The static onInit starts the
 * Bidmad SDK and only logs whether it initialized.
 */
package com.zensatia.ads.mediation.adapter;

import ad.helper.openbidding.BidmadCommon;
import ad.helper.openbidding.adview.BidmadBannerAd;
import ad.helper.openbidding.initialize.BidmadInitializeListener;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.adop.sdk.BMAdError;
import com.adop.sdk.adview.AdViewListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class BidmadAdView extends BaseAdView {
    private static final String TAG = "BidmadAdView";

    private BidmadBannerAd bidmadBannerAd;

    public BidmadAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {

        // The SDK zone is read from the context's "id" extra.
        String zoneId = adctx.getExtraValue("id");

        // 1) create adView
        bidmadBannerAd = new BidmadBannerAd(getContext(), zoneId);

        // 2) set listener
        bidmadBannerAd.setAdViewListener(new AdViewListener() {
            @Override
            public void onLoadAd() {
                Log.i(TAG, "onLoadAd");
                notifyLoaded();
            }

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {
                Log.i(TAG, "onLoadFailAd() : " + bmAdError.getMsg());
                notifyFailed(bmAdError.getMsg());
            }

            @Override
            public void onClickAd() {
                Log.i(TAG, "onClickAd");
                notifyClicked();
            }
        });

        // 3) add view
        setGravity(Gravity.CENTER);
        // By default the banner fills the width and wraps its height. For BANNER_MRECT it is sized
        // from the "300x250" string, and if parseSize returns null the default parameters stay.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (adctx.getAdType() == AdType.BANNER_MRECT) {
            Point size = DeviceUtil.parseSize(getContext(), "300x250", 1);
            if(size != null) {
                lp = new LinearLayout.LayoutParams(size.x, size.y);
            }
        }
        addView(bidmadBannerAd.getView(), lp);
    }

    @Override
    public void load(AdContext adContext) {

        // The banner is created lazily, so repeated loads reuse the same SDK object and its
        // listener.
        if (bidmadBannerAd == null) {
            initView(adContext);
        }

        // 4) load ad
        bidmadBannerAd.onceload();
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run more than once, and clearing the field makes the next
        // load call initView again.
        if (bidmadBannerAd != null) {
            removeView(bidmadBannerAd.getView());
            bidmadBannerAd = null;
        }
    }

    @Override
    public void onPause() {
        if (bidmadBannerAd != null) {
            bidmadBannerAd.onPause();
        }
    }

    @Override
    public void onResume() {
        if (bidmadBannerAd != null) {
            bidmadBannerAd.onResume();
        }
    }

    /**
     * initialize bidmad
     */
    public static void onInit(Context context, AdContext adctx) {
        // The adctx argument is not used here.
        BidmadCommon.initializeSdk(context, new BidmadInitializeListener() {
            @Override
            public void onInitialized(boolean initialized) {
                Log.i(TAG, "onInitialized: " + initialized);
            }
        });
    }
}
