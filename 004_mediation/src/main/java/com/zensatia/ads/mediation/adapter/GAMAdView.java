/*
 * Wraps a Google Ad Manager banner view as a BaseAdView so the mediation layer can drive it. On
 * first use, load builds the inner AdManagerAdView from the ad context's "id", "type" and "size"
 * extras, then sends a request carrying the device location and reports notifyRequest. SDK
 * callbacks are forwarded as notifyLoaded, notifyFailed and notifyClicked. Pause, resume and
 * destroy are passed to the inner view. Destroy also detaches the view and clears the field, so a
 * later load rebuilds it.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class GAMAdView extends BaseAdView {
    private static final String TAG = "GAMAdView";

    private AdManagerAdView adView;
    /**
     * Builder kept for the life of this object and reused by every load, which only overwrites its
     * location before building a fresh request.
     */
    private AdManagerAdRequest.Builder request = new AdManagerAdRequest.Builder();

    public GAMAdView(Context context) {
        super(context);
    }


    public void initView(AdContext adctx) {
        String unitId = adctx.getExtraValue("id");
        String bannerType = adctx.getExtraValue("type");
        adView = new AdManagerAdView(getContext());
        boolean isAdaptiveBanner = false;
        // An empty "type" extra and any unrecognised type both fall back to the standard BANNER
        // size.
        if (!TextUtils.isEmpty(bannerType)) {
            if ("LARGE_BANNER".equals(bannerType)) {
                adView.setAdSizes(AdSize.LARGE_BANNER);
            } else if ("FULL_BANNER".equals(bannerType)) {
                adView.setAdSizes(AdSize.FULL_BANNER);
            } else if ("SMART_BANNER".equals(bannerType)) {
                adView.setAdSizes(AdSize.SMART_BANNER);
            } else if ("MEDIUM_RECTANGLE".equals(bannerType)) {
                adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            } else if ("ADAPTIVE_BANNER".equals(bannerType)) {
                isAdaptiveBanner = true;
                Display display = ((WindowManager) getContext()
                        .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();

                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                // The adaptive width is given in dp: a 1080-pixel-wide screen at density 2.75
                // gives 392.7, which the int cast truncates to 392.
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                adView.setAdSizes(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), (int) (widthPixels / density)));
            } else {
                adView.setAdSizes(AdSize.BANNER);
            }
        } else {
            adView.setAdSizes(AdSize.BANNER);
        }
        adView.setAdUnitId(unitId);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Log.v(TAG, "onAdFailedToLoad: " + errorCode);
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
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adaptive banners keep the MATCH_PARENT by WRAP_CONTENT params so the SDK sets the
        // height. Other types take a fixed size from the "size" extra when it parses, and
        // otherwise keep those same default params.
        if (!isAdaptiveBanner) {
            Point sizeP = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
            if (sizeP != null) {
                lp = new LinearLayout.LayoutParams(sizeP.x, sizeP.y);
            }
        }
        adView.setLayoutParams(lp);
        adView.setVisibility(VISIBLE);
        setGravity(Gravity.CENTER);
        addView(adView);
    }

    public void load(AdContext adContext) {
        // The view is built only once, so later calls reuse it and ignore changed extras in the
        // new context until onDestroy clears it.
        if (null == adView) {
            initView(adContext);
        }

        Location location = Utils.getLocation(getContext());
        request.setLocation(location);
        adView.loadAd(request.build());
        this.notifyRequest();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            removeView(adView);
            // With the field cleared, pause and resume do nothing and the next load builds a new
            // view.
            adView = null;
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

}
