/*
 * Wraps a CaulyAd in this view and relays its load, failure and click callbacks to the base view's
 * notify methods. load creates the inner ad lazily through createCaulyAd, which subclasses
 * override to choose the ad type, then starts a request and reports it. onPause and onResume
 * forward to the inner ad, and onResume also rebuilds the ad when none ever became available.
 * onDestroy tears the ad down and clears the field, so the next load builds a fresh one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.adapter.cauly.CaulyAd;
import com.zensatia.ads.mediation.adapter.cauly.CaulyBannerAd;

public class CaulyAdView extends BaseAdView {

    private CaulyAd mCaulyAd;
    private AdContext mAdContext;

    public CaulyAdView(Context context) {
        super(context);
    }

    /**
     * Factory hook called by initView; this version always builds a banner.
     */
    protected CaulyAd createCaulyAd(Context context, AdContext adContext) {
        return new CaulyBannerAd(context, adContext);
    }

    public void initView(final AdContext adContext) {
        mCaulyAd = createCaulyAd(getContext(), adContext);
        mCaulyAd.setCaulyAdListener(new CaulyAd.CaulyAdListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdFailed(String msg) {
                notifyFailed();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }
        });

        // The inner ad view fills the width and takes its own content height.
        addView(mCaulyAd.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void load(AdContext adContext) {
        // Kept so onResume can rebuild the ad with the same context.
        mAdContext = adContext;
        if (mCaulyAd == null) {
            initView(adContext);
        }
        mCaulyAd.loadAd();
        notifyRequest();
    }

    public void onDestroy() {
        if (mCaulyAd != null) {
            View caulyBanner = mCaulyAd.getView();
            caulyBanner.setVisibility(GONE);
            mCaulyAd.pause();
            removeView(caulyBanner);
            mCaulyAd.destroy();
            mCaulyAd = null;
        }
    }

    public void onPause() {
        if (mCaulyAd != null) {
            mCaulyAd.pause();
        }
    }

    public void onResume() {
        if (mCaulyAd != null) {
            // recreate the ad when the previous one never became available
            if (!mCaulyAd.isAdAvailable()) {
                // The old view is removed before the rebuild, since initView adds a new one and
                // would otherwise leave two.
                removeView(mCaulyAd.getView());
                mCaulyAd.destroy();
                mCaulyAd = null;
                initView(mAdContext);
                mCaulyAd.loadAd();
            }
            mCaulyAd.resume();
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);
    }
}
