/*
 * Wraps an Adlib SDK banner in the mediation layer's base view and relays its events back to it.
 * The static onInit turns on mediation tracking, enables test mode when "app.test" is "true", and
 * starts the SDK with "app.id". On its first call, load builds the inner SDK view, picks its size
 * and adds it centered. Every call to load then requests an ad and reports the request. The
 * listener maps click, failure and load to the base class notifications, and onDestroy tears the
 * inner view down so that a later load builds a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;

import com.nhnace.adlib.AdlibAdSize;
import com.nhnace.adlib.AdlibBannerAdListener;
import com.nhnace.adlib.AdlibSdk;
import com.nhnace.adlib.AdlibSdkConfig;
import com.nhnace.adlib.error.AdlibError;
import com.nhnace.adlib.model.AdlibAd;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class AdlibAdView extends BaseAdView {
    private static final String TAG = "AdlibAdView";
    /**
     * Null until the first load and again after onDestroy; load uses null here as the sign that
     * the view must be built.
     */
    private com.nhnace.adlib.AdlibAdView adlibAdView;

    public AdlibAdView(Context context) {
        super(context);
    }

    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);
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
    public void onDestroy() {
        // Child views are detached first, then the SDK view is destroyed and cleared, so the next
        // load creates a fresh one.
        removeAllViews();
        if (adlibAdView != null) {
            adlibAdView.destroy();
            adlibAdView = null;
        }
        super.onDestroy();
    }

    public void load(AdContext adctx) {
        if (adlibAdView == null) {
            removeAllViews();
            String id = adctx.getExtraValue("id");
            adlibAdView = new com.nhnace.adlib.AdlibAdView(id, getContext());
            // Default size, kept when parseSize returns null or any size other than the two
            // matched ones; for example "300x250" gives the half banner, "320x50" gives banner 50,
            // and "728x90" stays at this default.
            AdlibAdSize adSize = AdlibAdSize.AD_SIZE_BANNER_100;
            // The MRECT ad type forces the half banner and never reads the size extra.
            if (adctx.getAdType() == AdType.BANNER_MRECT) {
                adSize = AdlibAdSize.AD_SIZE_HALF_BANNER;
            } else {
                String value = adctx.getExtraValue("size");
                Point size = DeviceUtil.parseSize(value);
                //adsize=320x50,300x250
                if (size != null) {
                    if (size.x == 300 && size.y == 250) {
                        adSize = AdlibAdSize.AD_SIZE_HALF_BANNER;
                    } else if (size.x == 320 && size.y == 50) {
                        adSize = AdlibAdSize.AD_SIZE_BANNER_50;
                    }
                }
            }

            adlibAdView.setAdSize(adSize);
            setGravity(Gravity.CENTER);
            addView(adlibAdView);
        }

        // A new listener is passed on each load, so repeated loads reuse the same SDK view with
        // fresh callbacks.
        adlibAdView.loadAd(new AdlibBannerAdListener() {
            public void onAdClicked() {
                AdlibAdView.this.notifyClicked();
            }

            public void onAdImpression() {

            }

            // The error's text is both logged and passed to notifyFailed as the reason.
            public void onAdFailedToLoad(String s, AdlibError adlibError) {
                Log.i(TAG, "onAdFailedToLoad: " + adlibError.toString());
                AdlibAdView.this.notifyFailed(adlibError.toString());
            }

            @Override
            public void onAdLoaded(AdlibAd adlibAd) {
                AdlibAdView.this.notifyLoaded();
            }

            public void onAdClosed() {
                // A close is not a click, and a banner has no close notice, so nothing is reported.
            }

        });
        // Reported after loadAd is issued, on every call, whether or not the view was just built.
        notifyRequest();
    }


    public static void onInit(Context context, AdContext adContext) {
        AdManager.enableMediationTracker(true);
        final String appId = adContext.getExtraValue("app.id");
        String test = adContext.getExtraValue("app.test");
        // The match ignores case, so "TRUE" also enables test mode; any other value, including
        // null, leaves the setting unchanged.
        if ("true".equalsIgnoreCase(test)) {
            AdlibSdk.getAdlibSdkSetting().setTestMode(true);
        }
        // Both outcomes of initialization are only logged; nothing is returned or reported to the
        // mediation layer.
        AdlibSdk.initialize(context, appId,
                new AdlibSdk.SdkInitListener() {
                    public void onSdkInitialized(AdlibSdkConfig adlibSdkConfig) {
                        Log.i(TAG, "onSdkInitialized: " + adlibSdkConfig.getAdlibVersion());
                    }
                    
                    public void onSdkInitFailed(AdlibError adlibError) {
                        Log.i(TAG, "onSdkInitFailed: " + adlibError.toString());
                    }
                });

    }
}
