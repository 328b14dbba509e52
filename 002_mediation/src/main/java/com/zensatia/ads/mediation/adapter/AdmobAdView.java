/*
 * Wraps a Google Mobile Ads AdView banner in the BaseAdView container. The first load creates the
 * banner from the "id", "type" and "size" extras. Every load then refreshes the location on a
 * reused AdRequest builder, starts a request and calls notifyRequest. Load success, click and load
 * failure become notifyLoaded, notifyClicked and notifyFailed; lifecycle calls reach the banner
 * only while it exists.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class AdmobAdView extends BaseAdView {
    /**
     * Null until the first load and again after onDestroy, which lets the next load rebuild it
     * with the AdContext it receives.
     */
    private AdView adView;
    private AdRequest.Builder request;

    public AdmobAdView(final Context context) {
        super(context);

        // Built once per container, so every request shares this builder and only the location
        // changes between loads.
        request = new AdRequest.Builder();
    }

    /**
     * Called from load only when adView is null; later loads keep the unit id and size chosen
     * here.
     */
    public void initView(AdContext adctx) {
        String unitId = adctx.getExtraValue("id");
        String type = adctx.getExtraValue("type");
        adView = new AdView(getContext());
        boolean isAdaptiveBanner = false;
        // Unrecognized or empty "type" strings fall back to BANNER, and matching is exact and
        // case-sensitive.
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
                isAdaptiveBanner = true;
                WindowManager winManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = winManager.getDefaultDisplay();

                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // The width in dp is pixels divided by density, truncated: 720 pixels at density 2
                // gives 360.
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
                adView.setAdSize(adSize);
            } else {
                adView.setAdSize(AdSize.BANNER);
            }
        } else {
            adView.setAdSize(AdSize.BANNER);
        }

        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            // Impressions are passed to the default handler and not reported to the mediation
            // layer.
            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                notifyFailed();
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The adaptive size already fits the screen width, so "size" is read only for the fixed
        // types; without a parsed size the view stays full width with wrapped height.
        if (!isAdaptiveBanner) {
            Point asize = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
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

        // Setting the location on every load keeps the reused builder current.
        request.setLocation(Utils.getLocation(getContext()));

        adView.loadAd(request.build());
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Destroying, detaching and clearing the banner lets a later load build a new one.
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
