/*
 * Wraps a Google Ad Manager banner in the mediation layer's BaseAdView container. On first use,
 * load builds the AdManagerAdView from the AdContext extras "id", "type" and "size", then requests
 * an ad carrying the device location and reports it through notifyRequest. The SDK's failure, load
 * and open callbacks are relayed as notifyFailed, notifyLoaded and notifyClicked. onDestroy
 * releases and detaches the banner and clears the field, so a later load builds a new one. The
 * static onInit starts the Mobile Ads SDK and enables the AdManager mediation tracker.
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class GAMAdView extends BaseAdView{
    public GAMAdView(final Context context) {
        super(context);
    }

    /**
     * Null until the first load and again after onDestroy, so load and the lifecycle methods check
     * it before use.
     */
    private AdManagerAdView adView;

    /**
     * One builder is kept for the view's lifetime and built again on each load, so the location
     * set there is overwritten on every call.
     */
    private AdManagerAdRequest.Builder request = new AdManagerAdRequest.Builder();

    public void initView(final AdContext adctx) {
        String id = adctx.getExtraValue("id");
        String type = adctx.getExtraValue("type");
        // Set only for the adaptive type, so the layout step skips the "size" extra and keeps full
        // width with wrapped height.
        boolean adaptive = false;
        adView = new AdManagerAdView(getContext());
        if(!TextUtils.isEmpty(type)) {
            if("LARGE_BANNER".equals(type)) {
                adView.setAdSizes(AdSize.LARGE_BANNER);
            } else if("FULL_BANNER".equals(type)) {
                adView.setAdSizes(AdSize.FULL_BANNER);
            } else if("SMART_BANNER".equals(type)) {
                adView.setAdSizes(AdSize.SMART_BANNER);
            } else if("MEDIUM_RECTANGLE".equals(type)) {
                adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            } else if("ADAPTIVE_BANNER".equals(type)) {
                adaptive = true;
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts the screen width from pixels to density-independent units and truncates
                // it; for example, 1080 px at density 2.75 gives 392.
                int adWidth = (int) (widthPixels / density);
                adView.setAdSizes(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth));
            } else {
                // A type it does not recognise falls back to the standard banner, the same as a
                // missing type.
                adView.setAdSizes(AdSize.BANNER);
            }
        } else {
            adView.setAdSizes(AdSize.BANNER);
        }
        adView.setAdUnitId(id);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                notifyFailed();
            }

            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdOpened() {
                notifyClicked();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(!adaptive) {
            // The fixed box from the "size" extra replaces the default params only when it parses;
            // a null result keeps full width and wrapped height.
            Point point = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
            if(point != null) {
                params = new LinearLayout.LayoutParams(point.x, point.y);
            }
        }

        adView.setLayoutParams(params);
        adView.setVisibility(View.VISIBLE);
        setGravity(Gravity.CENTER);

        addView(adView);
    }

    @Override
    public void load(final AdContext adContext) {
        // The first load, or the first load after onDestroy, builds and attaches the banner.
        if(adView == null) {
            initView(adContext);
        }

        request.setLocation(DeviceUtil.getLocation(getContext()));
        adView.loadAd(request.build());

        notifyRequest();
    }

    @Override
    public void onDestroy() {
        if(adView != null) {
            // The banner is destroyed before it is detached, and the field is then cleared so that
            // load rebuilds it.
            adView.destroy();
            removeView(adView);
            adView = null;
        }
    }

    public void onPause() {
        if(adView != null) {
            adView.pause();
        }
    }

    public void onResume() {
        if(adView != null) {
            adView.resume();
        }
    }

    public static void onInit(Context context, AdContext adContext){
        MobileAds.initialize(context);
        AdManager.enableMediationTracker(true);
    }
}
