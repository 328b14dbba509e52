/*
 * Shows a Mobwith banner inside this layout and reports its lifecycle to the base adapter through
 * the notify methods. The banner is built once in initView from the AdContext "id" and "size"
 * extras, and load() reuses it until a failure or onDestroy clears it. The SDK's load result is
 * posted to the handler, which was bound to the constructing thread's Looper. There the banner is
 * attached and notifyLoaded is called, or it is destroyed and notifyFailed is called.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;

import com.mobwith.MobwithSDK;
import com.mobwith.sdk.MobwithBannerView;
import com.mobwith.sdk.callback.iBannerCallback;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class Mobwith2AdView extends BaseAdView {
    private static final String TAG = "MobwithAdView";
    private MobwithBannerView adView;
    private Handler m_handler;


    public Mobwith2AdView(Context context) {
        super(context);
        m_handler = new Handler();
    }

    public void initView(final AdContext adctx) {
        String bannerId = adctx.getExtraValue("id");

        // This is the default. A parsed size of 320x100 or 300x250 picks the matching type, and
        // any other size or an unparseable one keeps 320x50.
        String type = "BANNER_320x50";
        Point p = DeviceUtil.parseSize(adctx.getExtraValue("size"));

        if (p != null) {
            if (p.x == 320 && p.y == 100) {
                type = "BANNER_320x100";
            } else if (p.x == 300 && p.y == 250) {
                type = "BANNER_300x250";
            }
        }
        Log.i(TAG, "initView type: " + type);
        Log.i(TAG, "initView bannerId: " + bannerId);

        this.setGravity(Gravity.CENTER);

        // Settings come from the first AdContext only, since load() calls initView only while
        // adView is null.
        adView = new MobwithBannerView(this.getContext(), type).setBannerUnitId(bannerId);

        adView.setAdListener(new iBannerCallback() {
            @Override
            public void onLoadedAdInfo(boolean result, final String errorCode) {
                // Handle the load result on the handler's thread
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onLoadedAdInfo result: " + result);
                        Log.i(TAG, "onLoadedAdInfo error code: " + errorCode);
                        // Clearing first keeps at most one child, so a second successful load does
                        // not add the banner twice.
                        Mobwith2AdView.this.removeAllViews();

                        try {
                            if (result) {
                                Mobwith2AdView.this.addView(Mobwith2AdView.this.adView);
                                notifyLoaded();
                            } else {
                                // Dropping the failed banner makes the next load() build a new one
                                // through initView.
                                if (Mobwith2AdView.this.adView != null) {
                                    Mobwith2AdView.this.adView.destroyAd();
                                    Mobwith2AdView.this.adView = null;
                                }
                                notifyFailed();
                            }
                        } catch (Exception e) {
                            notifyFailed();
                        }
                    }
                });
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked");
                notifyClicked();

            }
        });
    }


    @Override
    public void load(AdContext adContext) {
        if (adView == null) {
            initView(adContext);
        }
        adView.loadAd();
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is detached before destroyAd so the layout never holds a destroyed view.
            removeAllViews();
            adView.destroyAd();
            adView = null;
        }
    }

    public static void onInit(Context context, AdContext adc) {
        String appKey = adc.getExtraValue("app.id");
        MobwithSDK.getInstance();
    }
}
