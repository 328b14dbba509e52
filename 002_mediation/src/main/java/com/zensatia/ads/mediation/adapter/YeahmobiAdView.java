/*
 * Shows a GrowsTarrySDK banner as the only child of a BaseAdView. The static onInit sets up the
 * SDK from a Context and the "app.id" extra. It sends a consent flag, turns off child-directed
 * treatment, initialises the SDK and enables the schema setting. load turns the "size" extra into
 * one of three banner sizes, reports the request and asks the SDK for a banner. A successful
 * result replaces any earlier child view. Pause and resume defer to BaseAdView, and onDestroy also
 * removes the banner view.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import androidx.annotation.NonNull;

import com.growstarry.kern.callback.AdEventListener;
import com.growstarry.kern.core.GTNative;
import com.growstarry.kern.core.GrowsTarrySDK;
import com.growstarry.kern.enums.AdSize;
import com.growstarry.kern.utils.HttpRequester;
import com.growstarry.kern.vo.AdsNativeVO;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class YeahmobiAdView extends BaseAdView {

    private static final String TAG = "YeahmobiAdView";

    public YeahmobiAdView(Context context) {
        super(context);
    }



    @Override public void load(@NonNull AdContext adContext) {
        String placementKey = adContext.getExtraValue("id");
        // Only two exact sizes change the default. For example, a parsed 300 by 250 selects
        // AD_SIZE_300X250, while 728 by 90 or no size at all keeps 320x50.
        Point asize = Utils.parseSize(adContext.getExtraValue("size"));
        AdSize adSize = AdSize.AD_SIZE_320X50;  // 320x50
        if(asize!=null) {
            if(asize.x == 320 && asize.y==100) {
                adSize = AdSize.AD_SIZE_320X100;
            } else if(asize.x == 300 && asize.y==250) {
                adSize = AdSize.AD_SIZE_300X250;
            }
        }

        // The request is reported before the SDK call, so it comes ahead of any result callback.
        notifyRequest();

        GrowsTarrySDK.getBannerAd(getContext(), placementKey, adSize, new AdEventListener() {

            @Override public void onReceiveAdSucceed(GTNative gtNative) { // 广告加载成功
                Log.d(TAG, "onReceiveAdSucceed: " + gtNative);
                if(gtNative != null) {
                    // Clearing old children means a repeated load replaces the previous banner
                    // instead of stacking a second one.
                    removeAllViews();
                    addView(gtNative);
                    notifyLoaded();

                } else {
                    notifyFailed("object is null");
                }

            }

            // Value-object, interstitial, landing page and close events are not passed on.
            @Override public void onReceiveAdVoSucceed(AdsNativeVO adsNativeVO) {

            }

            @Override public void onReceiveAdFailed(GTNative gtNative) {
                if(gtNative != null) {
                    Log.d(TAG, "onReceiveAdFailed: " + gtNative.getErrorsMsg());
                } else {
                    Log.d(TAG, "onReceiveAdFailed");
                }
                // The failure carries no message. The SDK's error text goes only to the log.
                notifyFailed();

            }

            @Override public void onInterstitialLoadSucceed(GTNative gtNative) {

            }

            @Override public void onLandpageShown(GTNative gtNative) {

            }

            @Override public void onAdClicked(GTNative gtNative) { // 用户点击广告
                Log.d(TAG, "onAdClicked: " + gtNative);
                notifyClicked();
            }

            @Override public void onAdClosed(GTNative gtNative) {

            }
        });
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * The base teardown runs first, and then the banner view is detached.
     */
    @Override public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
        removeAllViews();
    }


    /**
     * Static, so it needs no view instance. It works on the application context, so it does not
     * hold on to the caller's context.
     */
    public static void onInit(@NonNull Context context, @NonNull AdContext adctx) {
        Log.d(TAG, "onInit()");
        String publisherId = adctx.getExtraValue("app.id");

        Context appContext = context.getApplicationContext();
        boolean isUserTargetingGDPR = true; // Ensure this is up-to-date at the time of your SDK initialization call
        String supplierId = "GDPR";
        // The consent upload only logs its result. Initialisation below goes ahead without waiting
        // for the listener.
        GrowsTarrySDK.uploadConsent(appContext, isUserTargetingGDPR, supplierId, new HttpRequester.Listener() {
            @Override public void onGetDataSucceed(byte[] bytes) {
                Log.d(TAG, "onGetDataSucceed()");
            }

            @Override public void onGetDataFailed(String s) {
                Log.d(TAG, "onGetDataFailed() error: " + s);
            }
        });
        GrowsTarrySDK.setIsChildDirected(appContext, false);
        GrowsTarrySDK.initialize(appContext, publisherId);
        GrowsTarrySDK.setSchema(true);

    }
}
