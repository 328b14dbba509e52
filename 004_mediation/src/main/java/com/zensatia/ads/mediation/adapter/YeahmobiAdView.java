/*
 * Requests a banner from the GrowsTarry SDK and places the returned view straight into this
 * container. The ad slot comes from the "id" extra, and the "size" extra chooses one of three
 * fixed sizes. No state is kept between loads: each callback works only with the object it
 * receives. onInit uploads a GDPR consent flag, marks the app as not child-directed, initializes
 * the SDK with the app id, and sets the schema flag.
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
import com.zensatia.ads.mediation.common.Utils;

public class YeahmobiAdView extends BaseAdView {
    private static final String TAG = "YeahmobiAdView";

    public YeahmobiAdView(Context context) {
        super(context);
    }


    @Override
    public void load(AdContext adContext) {
        String slotId = adContext.getExtraValue("id");

        Point size = Utils.parseSize(adContext.getExtraValue("size"));

        // A parsed 320 by 100 selects AD_SIZE_320X100, and 300 by 250 selects AD_SIZE_300X250. Any
        // other parsed size, or a null result, keeps 320x50.
        AdSize adSize = AdSize.AD_SIZE_320X50;

        if (size != null) {
            if (size.x == 320 && size.y == 100) {
                adSize = AdSize.AD_SIZE_320X100;
            } else if (size.x == 300 && size.y == 250) {
                adSize = AdSize.AD_SIZE_300X250;
            }
        }

        // Sent before getBannerAd, so it comes before any callback, even one delivered during the
        // call.
        notifyRequest();

        GrowsTarrySDK.getBannerAd(getContext(), slotId, adSize, new AdEventListener() {
            @Override
            public void onReceiveAdSucceed(GTNative gtNative) {
                Log.d(TAG, "onReceiveAdSucceed: " + gtNative);
                // A null ad object counts as a failure and is reported with a message.
                if (gtNative != null) {
                    // Clears any earlier banner so only the newest ad is shown.
                    removeAllViews();
                    addView(gtNative);
                    notifyLoaded();
                } else {
                    notifyFailed("object is null");
                }
            }

            @Override
            public void onReceiveAdVoSucceed(AdsVO adsVO) {
            }

            @Override
            public void onReceiveAdFailed(GTNative gtNative) {
                if (gtNative != null) {
                    Log.d(TAG, "onReceiveAdFailed: " + gtNative.getErrorsMsg());
                } else {
                    Log.d(TAG, "onReceiveAdFailed");
                }

                notifyFailed();
            }

            @Override
            public void onLandPageShown(GTNative gtNative) {
            }

            @Override
            public void onAdClicked(GTNative gtNative) {
                Log.d(TAG, "onAdClicked: " + gtNative);
                notifyClicked();
            }

            @Override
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
        // Children are removed after the base class teardown has run.
        removeAllViews();
    }


    public static void onInit(Context context, AdContext adContext) {
        Log.d(TAG, "onInit()");

        String appId = adContext.getExtraValue("app.id");

        // Every SDK call below receives the application context rather than the context that was
        // passed in.
        context = context.getApplicationContext();

        // The outcome of the consent upload is only logged. The calls below don't wait for it or
        // depend on it.
        GrowsTarrySDK.uploadConsent(context, true, "GDPR", new HttpRequester.Listener() {
            @Override
            public void onGetDataSucceed(byte[] bytes) {
                Log.d(TAG, "onGetDataSucceed()");
            }

            @Override
            public void onGetDataFailed(String s) {
                Log.d(TAG, "onGetDataFailed() error: " + s);
            }
        });

        GrowsTarrySDK.setIsChildDirected(context, false);

        // init sdk
        GrowsTarrySDK.initialize(context, appId);

        GrowsTarrySDK.setSchema(true);
    }
}
