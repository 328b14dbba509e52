/*
 * Wraps an Amazon AdLayout banner in the BaseAdView container. The first load sets Amazon's
 * logging and testing flags from "app.test" and picks an ad size from the AdContext ad type and
 * any "size" extra. It then builds the AdLayout and registers "app.id" as the app key. Each load
 * requests an ad with geo-location targeting that follows the location permission. Only load
 * success and failure are reported, through notifyLoaded and notifyFailed; expand, collapse and
 * dismiss events are ignored, and no click is reported.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class AmazonAdView extends BaseAdView {
    private AdLayout adView;

    public AmazonAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {
        String appId = adctx.getExtraValue("app.id");
        String appTest = adctx.getExtraValue("app.test");

        // Both static flags are reset before being enabled, so only the exact string "true" turns
        // them on, and any other value turns them off even if an earlier view enabled them.
        AdRegistration.enableLogging(false);
        AdRegistration.enableTesting(false);
        if (!TextUtils.isEmpty(appTest) && "true".equals(appTest)) {
            AdRegistration.enableLogging(true);
            AdRegistration.enableTesting(true);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Point asize = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);

        AdSize adsize = AdSize.SIZE_320x50;
        // The ad type gives the default size: BANNER_MRECT maps to 300x250, and every other type
        // maps to 320x50.
        switch (adctx.getAdType()) {
            case BANNER:
                adsize = AdSize.SIZE_320x50;
                break;
            case BANNER_MRECT:
                adsize = AdSize.SIZE_300x250;
                break;
            default:
                adsize = AdSize.SIZE_320x50;
                break;
        }

        // A parsed size overrides the ad type. Exactly 320 by 50 or 300 by 250 selects the
        // matching fixed size, and anything else, such as 320 by 100, uses SIZE_AUTO. In every
        // case the layout takes the parsed dimensions.
        if (asize != null) {
            layoutParams = new LinearLayout.LayoutParams(asize.x, asize.y);
            if(asize.x == 320 && asize.y == 50) {
                adsize = AdSize.SIZE_320x50;
            }else if(asize.x == 300 && asize.y == 250) {
                adsize = AdSize.SIZE_300x250;
            } else {
                adsize = AdSize.SIZE_AUTO;
            }
        }

        // The context is cast to Activity, so this container must be created with an Activity
        // context, or the cast throws ClassCastException.
        adView = new AdLayout((Activity) getContext(), adsize);
        adView.setListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad, AdProperties adProperties) {
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                notifyFailed();
            }

            @Override
            public void onAdExpanded(Ad ad) {
            }

            @Override
            public void onAdCollapsed(Ad ad) {
            }

            @Override
            public void onAdDismissed(Ad ad) {
            }
        });
        // A failure setting the app key is only printed; the view is still attached and the load
        // continues.
        try {
            AdRegistration.setAppKey(appId);
        }catch (Exception ex) {
            ex.printStackTrace();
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

        AdTargetingOptions options = new AdTargetingOptions();

        // Geo location is only enabled when the location permission is granted
        options.enableGeoLocation(Utils.checkLocationPermission(getContext()));

        adView.loadAd(options);
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Destroys, detaches and clears the layout so a later load builds a new one through
            // initView.
            adView.destroy();
            removeView(adView);
            adView = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
