/*
 * Wraps a banner as a view: load builds a RectBannerView on its first call from the id and size
 * extras, starts it and reports the request. The banner callback then either attaches it and
 * reports loaded, or destroys it and reports failed. adView is null before the first load, after a
 * failed load and after onDestroy, and the next load then builds a fresh banner.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;

import com.mobon.sdk.MobonSDK;
import com.mobon.sdk.RectBannerView;
import com.mobon.sdk.callback.iMobonBannerCallback;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class EnlipleAdView extends BaseAdView {

    private static final String TAG = "EnlipleAdView";

    private RectBannerView adView;

    public EnlipleAdView(Context context) {
        super(context);
    }

    /**
     * Only four exact sizes are matched, so a null size or an unmatched one such as 728x90 keeps
     * the 320x50 default; a parsed 320 by 90 picks BANNER_FILLx90.
     */
    public void initView(AdContext adctx) {
        String bannerId = adctx.getExtraValue("id");
        Point sz = DeviceUtil.parseSize(adctx.getExtraValue("size"));
        String type = "BANNER_320x50";
        if (sz != null) {
            if (sz.x == 320 && sz.y == 100) type = "BANNER_320x100";
            else if (sz.x == 300 && sz.y == 250) type = "BANNER_300x250";
            else if (sz.x == 320 && sz.y == 60) type = "BANNER_FILLx60";
            else if (sz.x == 320 && sz.y == 90) type = "BANNER_FILLx90";
        }

        Log.i(TAG, "initView type: " + type);
        Log.i(TAG, "initView bannerId: " + bannerId);

        setGravity(Gravity.CENTER);

        adView = new RectBannerView(getContext(), type)
                .setBannerUnitId(bannerId);

        adView.setAdListener(new iMobonBannerCallback() {
            @Override
            public void onLoadedAdInfo(boolean result, String errorCode) {
                Log.i(TAG, "onLoadedAdInfo result: " + result);
                Log.i(TAG, "onLoadedAdInfo error code: " + errorCode);
                // Clearing earlier children first means a repeated load never leaves two banners
                // in the layout.
                removeAllViews();
                try {
                    if (result) {
                        addView(adView);
                        notifyLoaded();
                    } else {
                        // Nulling the failed banner makes the next load call initView again
                        // instead of reusing it.
                        if (adView != null) {
                            adView.destroyAd();
                            adView = null;
                        }
                        notifyFailed();
                    }
                } catch (Exception ignored) {
                    notifyFailed();
                }
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked");
                notifyClicked();
            }
        });
    }

    @Override
    public void load(AdContext adContext) {
        // Later calls reuse the existing banner and ignore a changed ad context.
        if (adView == null) {
            initView(adContext);
        }
        adView.loadAd();
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            removeAllViews();
            adView.destroyAd();
            adView = null;
        }
    }

    /**
     * Static setup from the app.id extra that uses no instance state.
     */
    public static void onInit(Context context, AdContext adctx) {
        String appId = adctx.getExtraValue("app.id");
        new MobonSDK(context, appId);
        AdManager.enableMediationTracker(true);
    }
}
