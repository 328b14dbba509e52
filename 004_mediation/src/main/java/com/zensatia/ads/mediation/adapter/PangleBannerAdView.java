/*
 * Shows a single Pangle express banner inside a BaseAdView. load builds an inner BannerView on
 * first use, which holds the SDK loader and an AdSlot fixed at creation, and then asks for a
 * banner express ad. The first ad returned is rendered, and only a successful render attaches its
 * view, replaces the previously shown ad and calls notifyLoaded. Load errors, empty results and
 * render failures call notifyFailed, and clicks call notifyClicked. onInit initializes TTAdSdk
 * unless it already reports success, and onDestroy clears mBanner so that callbacks arriving later
 * discard their ad.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.List;

/**
 * Pangle banner Ad.
 */
public class PangleBannerAdView extends BaseAdView {
    private static final String TAG = "PangleBannerAdView";

    /**
     * Created on the first load and kept across later loads; it is null before that and after
     * onDestroy.
     */
    private BannerView mBanner;
    /**
     * The ad whose view is currently shown in mBanner, kept so it can be destroyed when it is
     * replaced or on onDestroy.
     */
    private TTNativeExpressAd mExpressAd;

    public PangleBannerAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {
        String id = adctx.getExtraValue("id");
        // A size extra that parseSize cannot turn into a Point falls back to 320 by 50, and the
        // numbers go unchanged to the AdSlot's accepted express size.
        Point size = DeviceUtil.parseSize(adctx.getExtraValue("size"));
        if (size == null) {
            size = new Point(320, 50);
        }
        mBanner = new BannerView(getContext(), id, size.x, size.y);
    }
    
    public void load(AdContext adContext) {
        // Only the first load builds, attaches and centres the inner view; later loads reuse the
        // same BannerView and AdSlot.
        if (mBanner == null) {
            initView(adContext);
            addView(mBanner);
            setGravity(Gravity.CENTER);
        }
        mBanner.loadAd(new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "onError code:" + i + ",msg:" + s);
                notifyFailed();

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result counts as a failed load.
                if (list == null || list.size() == 0) {
                    notifyFailed();
                    return;
                }

                // Only the first ad is used, and it is not attached until rendering succeeds; any
                // further ads in the list are left unused.
                TTNativeExpressAd ad = list.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int i) {
                        notifyClicked();
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        Log.d(TAG, "onRenderFail code:" + i + ",msg:" + s);
                        // Render failures pass a message to notifyFailed, while load errors use
                        // the plain notifyFailed.
                        notifyFailed("failed to render");
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        Log.d(TAG, "onRenderSuccess width:" + v + ",height:" + v1);
                        // onDestroy sets mBanner to null. A render that finishes after destroy
                        // must not attach a view or report a load; its ad is destroyed.
                        if (mBanner != null) {
                            // Only one rendered ad is shown at a time, so the previous creative is
                            // removed and its ad destroyed before the new one is added.
                            mBanner.removeAllViews();
                            if (mExpressAd != null) {
                                mExpressAd.destroy();
                            }
                            mExpressAd = ad;
                            mBanner.addView(view);
                            notifyLoaded();
                        } else {
                            ad.destroy();
                        }
                    }
                });
                // render leads to onRenderSuccess or onRenderFail above; nothing is attached or
                // reported directly from this path.
                ad.render();
            }
        });
        // Called once per load, right after the SDK request has been issued.
        notifyRequest();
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
        super.onDestroy();
        // The inner view is emptied before the shown ad is destroyed, and the final removeAllViews
        // then detaches the BannerView itself from this view.
        if (mBanner != null) {
            mBanner.removeAllViews();
            mBanner = null;
        }
        if (mExpressAd != null) {
            mExpressAd.destroy();
            mExpressAd = null;
        }

        removeAllViews();
    }

    /**
     * Empties the inner view but keeps mBanner and mExpressAd, so the next load reuses the same
     * BannerView, and the old ad is destroyed when a new render succeeds.
     */
    public void onClear() {
        if (mBanner != null) {
            mBanner.removeAllViews();
        }
    }

    /**
     * Holds the SDK loader and an AdSlot built once from the code id and accepted size; each
     * loadAd call reuses both.
     */
    class BannerView extends FrameLayout {
        private final TTAdNative mTTAdNative;
        private final AdSlot mAdSlot;

        BannerView(Context context, String id, int width, int height) {
            super(context);

            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

            mAdSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setExpressViewAcceptedSize(width, height)
                    .build();

            Log.d(TAG, "BannerView code id: " + id + " ,width: " + width + " ,height: " + height);
        }


        public void loadAd(final TTAdNative.NativeExpressAdListener listener) {
            mTTAdNative.loadBannerExpressAd(mAdSlot, listener);
        }

    }

    public static void onInit(Context context, AdContext adctx) {
        // Initialization runs only while TTAdSdk does not report a successful init, so calls after
        // the first success do nothing.
        if (!TTAdSdk.isInitSuccess()) {
            String appId = adctx.getExtraValue("app.id");
            String name = adctx.getExtraValue("app.name");
            // Boolean.valueOf yields true only for the text true in any letter case, so a missing
            // value or a value such as 1 leaves debug off.
            boolean isTesting = Boolean.valueOf(adctx.getExtraValue("app.test"));
            TTAdSdk.init(context.getApplicationContext(),
                    new TTAdConfig.Builder()
                            .appId(appId)
                            .appName(name)
                            .useTextureView(false)
                            .allowShowPageWhenScreenLock(true)
                            .debug(isTesting)
                            .supportMultiProcess(false)
                            .setGDPR(0)
                            .coppa(0)
                            .build());
        }

    }
}
