/*
 * Shows a Google Mobile Ads banner inside this view. The banner is built from the AdContext extras
 * "id", "type" and "size", and its load, failure and click events are passed on through the base
 * class notify methods. load builds the banner on first use, or again after onDestroy has cleared
 * it, and then starts the request. onPause, onResume and onDestroy pass the host lifecycle on to
 * the banner. The static onInit starts the SDK when an "app.id" extra is present.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class AdmobAdView extends BaseAdView {
    private AdView adView;
    /**
     * One builder is kept for the life of this view, so every load reuses it and only replaces the
     * location before building.
     */
    private AdRequest.Builder request = new AdRequest.Builder();

    public AdmobAdView(Context context) {
        super(context);
    }


    public void initView(AdContext adctx) {
        String sid = adctx.getExtraValue("id");
        String type = adctx.getExtraValue("type");

        adView = new AdView(getContext());
        boolean isAdaptiveBanner = false;
        // Type names must match exactly, including case; an empty, null or unknown type falls back
        // to AdSize.BANNER.
        if (!TextUtils.isEmpty(type)) {
            if ("LARGE_BANNER".equals(type)) {
                adView.setAdSize(AdSize.LARGE_BANNER);
            } else if ("FULL_BANNER".equals(type)) {
                adView.setAdSize(AdSize.FULL_BANNER);
            } else if ("SMART_BANNER".equals(type)) {
                adView.setAdSize(AdSize.SMART_BANNER);
            } else if ("MEDIUM_RECTANGLE".equals(type)) {
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if ("ADAPTIVE_BANNER".equals(type)) {

                // This flag makes the later "size" override skip, so the layout does not force a
                // height on the SDK's computed adaptive size.
                isAdaptiveBanner = true;
                Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // The SDK wants the width in dp, which is widthPixels / density; for example, 1080
                // px at density 3.0 gives 360 dp, and the int cast truncates any fraction.
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), (int) (widthPixels / density)));
            } else {
                adView.setAdSize(AdSize.BANNER);
            }
        } else {
            adView.setAdSize(AdSize.BANNER);
        }

        // The ad unit id is taken from the "id" extra as it is, with no empty check.
        adView.setAdUnitId(sid);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                notifyFailed();
            }

            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }

            @Override
            public void onAdImpression() {
                // Impressions are not passed on to any notify method.
                super.onAdImpression();
            }
        });

        // By default the banner fills the parent's width and wraps its height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 어댑티브 배너가 아닌 경우 size 값이 있으면 그 크기로 지정한다.
        if (!isAdaptiveBanner) {
            String size = adctx.getExtraValue("size");
            Point adsize = DeviceUtil.parseSize(getContext(), size, 1);
            // A null result from parseSize keeps the default match-width, wrap-height params.
            if (adsize != null) {
                params = new LinearLayout.LayoutParams(adsize.x, adsize.y);
            }
        }

        adView.setLayoutParams(params);
        adView.setVisibility(View.VISIBLE);
        // The banner is centred inside this container.
        setGravity(Gravity.CENTER);
        addView(adView);
    }


    /**
     * Because the view is built only when adView is null, the AdContext given to later calls is
     * ignored until onDestroy resets it. notifyRequest fires right after loadAd returns, before
     * the asynchronous loaded or failed callback.
     */
    public void load(AdContext adctx) {
        if (adView == null) {
            initView(adctx);
        }
        request.setLocation(DeviceUtil.getLocation(getContext()));
        adView.loadAd(request.build());
        notifyRequest();
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            // Clearing the field after removal lets the next load build a fresh banner.
            this.removeView(adView);
            adView = null;
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Any exception is swallowed, and the mediation tracker is disabled whether or not initialize
     * ran; the app id only decides whether initialize is called and is not passed to it.
     */
    public static void onInit(Context context, AdContext adcx) {
        try {
            String appid = adcx.getExtraValue("app.id");
            if (!TextUtils.isEmpty(appid)) {
                MobileAds.initialize(context);
            }
        } catch (Exception e) {

        }
        AdManager.enableMediationTracker(false);

    }

}
