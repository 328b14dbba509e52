/*
 * Wraps a Google Mobile Ads PublisherAdView banner in the BaseAdView container so the mediation
 * layer can drive it through AdContext extras. The first load builds the banner from the "id",
 * "type" and "size" extras. Every load then sets the current location on a shared request builder
 * and starts a request. SDK callbacks are turned into notifyLoaded, notifyFailed and
 * notifyClicked, and pause, resume and destroy reach the banner only while it exists.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class AdTrueAdView extends BaseAdView {
    /**
     * Created by initView on the first load and cleared by onDestroy; while it is null, the next
     * load rebuilds it from that load's AdContext.
     */
    private PublisherAdView adView;
    private PublisherAdRequest.Builder request;

    public AdTrueAdView(final Context context) {
        super(context);

        // The builder is made once and reused for every request, and only the location is
        // overwritten on each load.
        request = new PublisherAdRequest.Builder();
    }

    /**
     * Runs only from load when adView is null, so the unit id, size and layout come from the
     * AdContext of the first load after creation or destroy.
     */
    public void initView(AdContext adctx) {
        String unitId = adctx.getExtraValue("id");
        String type = adctx.getExtraValue("type");
        adView = new PublisherAdView(getContext());
        boolean isAdaptiveBanner = false;
        // An empty or unmatched "type" falls back to BANNER; the match is exact and
        // case-sensitive.
        if (!TextUtils.isEmpty(type)) {
            if ("LARGE_BANNER".equals(type)) {
                adView.setAdSizes(AdSize.LARGE_BANNER);
            } else if ("FULL_BANNER".equals(type)) {
                adView.setAdSizes(AdSize.FULL_BANNER);
            } else if ("SMART_BANNER".equals(type)) {
                adView.setAdSizes(AdSize.SMART_BANNER);
            } else if ("MEDIUM_RECTANGLE".equals(type)) {
                adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            } else if ("ADAPTIVE_BANNER".equals(type)) {
                isAdaptiveBanner = true;
                WindowManager winManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = winManager.getDefaultDisplay();

                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // Converts the screen width to density-independent units: 1080 pixels at density
                // 2.625 gives 411.4, which is truncated to 411.
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
                adView.setAdSizes(adSize);
            } else {
                adView.setAdSizes(AdSize.BANNER);
            }
        } else {
            adView.setAdSizes(AdSize.BANNER);
        }
        adView.setAdUnitId(unitId);
        // Only load failure, load success and opening are forwarded; leaving the application is
        // ignored.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                notifyFailed();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdOpened() {
                // Opening the ad is what this adapter reports as a click.
                notifyClicked();
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adaptive banners keep MATCH_PARENT width and WRAP_CONTENT height; for other types a
        // parsed "size" replaces both, and a null result keeps these defaults.
        if (!isAdaptiveBanner) {
            Point asize = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
            if (asize != null) {
                layoutParams = new LinearLayout.LayoutParams(asize.x, asize.y);
            }
        }
        adView.setLayoutParams(layoutParams);
        adView.setVisibility(View.VISIBLE);
        setGravity(Gravity.CENTER);
        addView(adView);
    }

    public void load(final AdContext adctx) {
        if (adView == null) {
            initView(adctx);
        }

        // The location is refreshed on every load, so the reused builder never carries a stale
        // one.
        request.setLocation(DeviceUtil.getLocation(getContext()));
        adView.loadAd(request.build());
        // Signalled once loadAd has started, whatever the request's outcome turns out to be.
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            removeView(adView);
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
