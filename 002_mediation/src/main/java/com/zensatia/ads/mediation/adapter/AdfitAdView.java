/*
 * Wraps a Kakao AdFit BannerAdView in the BaseAdView container and gates each request behind two
 * checks driven by AdContext extras. load first refuses when the app's version code is not below
 * "block_version", then when a random draw misses "showrate". Either refusal is reported through
 * notifyFailed with a reason. Only after both checks pass is the banner built once, from the
 * "size" and "id" extras, and asked to load; its callbacks become notifyLoaded, notifyFailed and
 * notifyClicked.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class AdfitAdView extends BaseAdView {
    private static final String TAG = AdfitAdView.class.getSimpleName();

    private BannerAdView adView;

    public AdfitAdView(final Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {
        adView = new BannerAdView(getContext());
        // On API 19 exactly, the banner is drawn in a software layer rather than a hardware one.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null parsed size keeps MATCH_PARENT by WRAP_CONTENT.
        Point asize = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if (asize != null) {
            layoutParams = new LinearLayout.LayoutParams(asize.x, asize.y);
        }
        adView.setLayoutParams(layoutParams);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdFailed(int errorCode) {
                notifyFailed();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }
        });

        adView.setClientId(adctx.getExtraValue("id"));
        adView.setVisibility(View.VISIBLE);
        addView(adView);
    }

    /**
     * Returns true when "block_version" is empty or the installed versionCode is strictly lower.
     * With block_version 120, versionCode 119 passes and 120 or 121 is blocked. A non-numeric
     * value or a failed package lookup also blocks.
     */
    private boolean checkVersionValidity(AdContext adctx) {
        String blockVersion = adctx.getExtraValue("block_version");
        if (TextUtils.isEmpty(blockVersion)) {
            return true;
        }

        try {
            Context context = getContext();
            int ver = Integer.parseInt(blockVersion);
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int appVerCode = info.versionCode;
            Log.v(TAG, "appVersionCode = " + appVerCode + ", versionCode = " + ver);
            if (appVerCode < ver) {
                return true;
            } else {
                Log.v(TAG, "Blocked by block_version:" + ver);
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Returns true when "showrate" is empty or a uniform draw in [0,1) falls below it. So 0.3
     * shows about 30% of requests, 1 or more always shows, and 0 or less never does; an unparsable
     * value blocks.
     */
    private boolean checkShowRate(AdContext adctx) {
        String showrate = adctx.getExtraValue("showrate");
        if (TextUtils.isEmpty(showrate)) {
            return true;
        }

        try {
            double src = Double.parseDouble(showrate);
            double rate = Math.random();
            Log.v(TAG, "showrate = " + src + ", rate = " + rate);
            if (rate < src) {
                return true;
            }
        } catch (Exception e) {
        }
        Log.v(TAG, "blocked by showrate");
        return false;
    }

    public void load(final AdContext adctx) {
        // The version check runs first, so a blocked version never uses a random draw, and neither
        // check creates the view.
        if (!checkVersionValidity(adctx)) {
            notifyFailed("Not allowed version");
            return;
        }

        if (!checkShowRate(adctx)) {
            notifyFailed("Skipped by showrate");
            return;
        }

        // The view is built only after both checks pass, so a load refused on its first call
        // leaves adView null.
        if (adView == null) {
            initView(adctx);
        }

        adView.loadAd();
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
