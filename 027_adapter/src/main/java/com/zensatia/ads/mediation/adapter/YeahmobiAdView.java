/*
 * Loads a banner ad through GrowsTarrySDK into this view and turns the SDK's callbacks into the
 * base view's request, loaded, failed and clicked events. load reads the "id" and "size" extras,
 * picks one of three AdSize values, reports the request and then waits for the listener to deliver
 * a banner, which becomes this view's only child. onInit is a static routine that uses the
 * application context to set consent, the child-directed flag and the "app.id" key, then starts
 * the SDK and turns on the mediation tracker.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.growstarry.kern.callback.AdEventListener;
import com.growstarry.kern.core.GTNative;
import com.growstarry.kern.core.GrowsTarrySDK;
import com.growstarry.kern.enums.AdSize;
import com.growstarry.kern.utils.HttpRequester;
import com.growstarry.kern.vo.AdsVO;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class YeahmobiAdView extends BaseAdView {
    private static final String TAG = "YeahmobiAdView";

    public YeahmobiAdView(Context context) {
        super(context);
    }

    public void load(AdContext adContext) {
        String id = adContext.getExtraValue("id");
        Point size = DeviceUtil.parseSize(adContext.getExtraValue("size"));
        AdSize adsize = AdSize.AD_SIZE_320X50;
        // A missing or unmatched size keeps the 320x50 default; for example, a parsed size of 300
        // by 50 matches neither branch and stays 320x50.
        if (size != null) {    // 320x50, 320x100, 300x250
            if     (size.x == 320 && size.y == 100) adsize = AdSize.AD_SIZE_320X100;
            else if(size.x == 300 && size.y == 250) adsize = AdSize.AD_SIZE_300X250;
        }

        // The request is reported before the SDK call starts, so listeners see it ahead of the
        // loaded or failed event that the callbacks raise.
        notifyRequest();
        GrowsTarrySDK.getBannerAd(getContext(), id, adsize, new AdEventListener() {
            public void onReceiveAdSucceed(GTNative banner) {
                Log.d(TAG, "onReceiveAdSucceed: " + banner);
                if (banner != null) {
                    // Any earlier banner is cleared first, so a reload leaves only the newest
                    // banner as a child.
                    removeAllViews();
                    YeahmobiAdView.this.addView(banner);
                    YeahmobiAdView.this.notifyLoaded();
                } else {
                    // A success callback that carries no banner is still reported as a failure,
                    // with a reason string.
                    YeahmobiAdView.this.notifyFailed("object is null");
                }
            }

            public void onReceiveAdVoSucceed(AdsVO adsVO) {}

            public void onReceiveAdFailed(GTNative banner) {
                if (banner != null) {
                    Log.d(TAG, "onReceiveAdFailed: " + banner.getErrorsMsg());
                } else {
                    Log.d(TAG, "onReceiveAdFailed");
                }
                // The base class gets the same failure call whether or not the SDK passes an
                // object, and the SDK's error text is only logged.
                YeahmobiAdView.this.notifyFailed();
            }

            public void onLandPageShown(GTNative gtNative) {}

            public void onAdClicked(GTNative banner) {
                Log.d(TAG, "onAdClicked: " + banner);
                YeahmobiAdView.this.notifyClicked();
            }

            public void onAdClosed(GTNative gtNative) {
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
        // Child views are detached after the base teardown, so the banner view is dropped along
        // with this view.
        removeAllViews();
    }

    public static void onInit(Context context, AdContext adContext) {
        Log.d(TAG, "onInit()");
        String id = adContext.getExtraValue("app.id");
        Context appContext = context.getApplicationContext();
        GrowsTarrySDK.setSchema(true);

        // The result of the consent upload is only logged, and nothing here waits for it before
        // initialize runs.
        GrowsTarrySDK.uploadConsent(appContext, true, "GDPR", new HttpRequester.Listener() {
            @Override
            public void onGetDataSucceed(byte[] response) {
                Log.d(TAG, "onGetDataSucceed()");
            }

            @Override
            public void onGetDataFailed(String error) {
                Log.d(TAG, "onGetDataFailed() error: " + error);
            }
        });

        GrowsTarrySDK.setIsChildDirected(appContext, false);

        // The application context is used instead of the caller's context, so the SDK never holds
        // onto an Activity.
        GrowsTarrySDK.initialize(appContext, id);

        AdManager.enableMediationTracker(true);
    }
}
