/*
 * Wraps a HyBid banner view for mediation, with the same structure as PNBannerAdView. The HyBid
 * SDK is initialized and the banner built in onCreated. load() requests an ad for the "zone_id"
 * extra and attaches the banner at 320x50 dp, bottom centre. A listener made in the constructor
 * converts SDK load, failure and click events into base-class notifications. onClear and onDestroy
 * both detach, destroy and null the banner.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.views.PNAdView;

public class PubnativeBannerAdView extends BaseAdView {
    private static final String LOGTAG = "PubnativeBannerAdView";

    /**
     * This view itself, so banners are added as its direct children.
     */
    private final ViewGroup vg;
    private net.pubnative.lite.sdk.views.PNBannerAdView adView;
    private PNAdView.Listener listener;

    private int bannerWidth;
    private int bannerHeight;

    public PubnativeBannerAdView(Context context) {
        super(context);
        vg = this;
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // Computed once from 320 by 50 dp and truncated to whole pixels; every later load reuses
        // these sizes.
        bannerWidth = (int) DeviceUtil.pxFromDP(getContext(), 320);
        bannerHeight = (int) DeviceUtil.pxFromDP(getContext(), 50);;


        // The same listener serves every load, including loads on banners rebuilt after onClear.
        listener = new PNAdView.Listener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdLoadFailed(Throwable throwable) {
                Log.d(LOGTAG,"onFailedToReceiveAd " + throwable.getMessage());
                notifyFailed();
            }

            // Impression events are dropped rather than forwarded.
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
    public void onCreated(AdContext adContext) {
        super.onCreated(adContext);

        // The application context must be an Application instance for this cast to succeed.
        HyBid.initialize(adContext.getExtraValue("app.id"), (Application) getContext().getApplicationContext());

        adView = new net.pubnative.lite.sdk.views.PNBannerAdView(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClear() {
        // The banner view is detached and destroyed; load() builds a new one if needed.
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

    public void load(AdContext adContext){
        // Cleanup old view's;
        this.removeAllViews();
        // Rebuilds the banner when onClear or onDestroy has released it, so a destroyed view is
        // never loaded again.
        if (adView == null) {
            adView = new net.pubnative.lite.sdk.views.PNBannerAdView(getContext());
        }
        adView.load(adContext.getExtraValue("zone_id"), listener);

        // Attached directly after the load call, at the precomputed pixel width and height.
        vg.addView(adView, bannerWidth, bannerHeight);

        // notifyRequest fires only once the load is underway and the banner is in place.
        notifyRequest();
    }

    /**
     * Ignores its parameters and only enables the mediation tracker.
     */
    public static void onInit(final Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);
    }
}
