/*
 * Shows a Unity Ads banner through the SDK's static UnityBanners API. onCreated initializes Unity
 * Ads only if it isn't initialized yet, using the app id and the test flag. Each load tears down
 * any earlier banner, installs a new banner listener, and then requests the placement named by the
 * "id" extra. When the banner arrives, the listener places it in this view, sized from the "size"
 * extra, and reports loaded. Errors and clicks are passed on through the base notify methods.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class UnityAdView extends BaseAdView implements IUnityAdsListener {
    private static final String TAG = UnityAdView.class.getSimpleName();
    /**
     * The banner view the SDK handed over. It is null before the first banner arrives and after a
     * reset or destroy.
     */
    protected View adView;

    public UnityAdView(Context context) {
        super(context);
    }

    /**
     * Must run before loadBanner, because the listener it installs is what receives the result.
     * The listener is global, so each call replaces the one from the previous load.
     */
    private void resetView(AdContext adctx) {
        String appId = adctx.getExtraValue("app.id");

        if (adView != null) {
            UnityBanners.destroy();
            removeView(adView);
            adView = null;
        }

        // Set before every request, because the banner settings are static and shared.
        UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);

        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {
                // Any exception while placing the banner is reported as a failure with the
                // exception text. The return then skips notifyLoaded.
                try {
                    showAd(adctx, view);
                } catch(Exception ex) {
                    ex.printStackTrace();
                    notifyFailed(ex.toString());
                    return;
                }
                notifyLoaded();
            }

            @Override
            public void onUnityBannerUnloaded(String placementId) {
                Log.v(TAG, "onUnityBannerUnloaded pid: " + placementId);
            }

            @Override
            public void onUnityBannerShow(String placementId) {
                Log.v(TAG, "onUnityBannerShow pid: " + placementId);
            }

            @Override
            public void onUnityBannerClick(String placementId) {
                Log.v(TAG, "onUnityBannerClick pid: " + placementId);
                notifyClicked();
            }

            @Override
            public void onUnityBannerHide(String placementId) {
                Log.v(TAG, "onUnityBannerHide pid: " + placementId);
            }

            @Override
            public void onUnityBannerError(String message) {
                Log.e(TAG, "onUnityBannerError : " + message);
                notifyFailed();
            }
        });
    }

    private void showAd(AdContext adctx, View view) {
        adView = view;

        setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = null;
        // When parseSize returns null, the banner keeps whatever layout params it arrived with.
        Point size = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if (size != null) {
            params = new LinearLayout.LayoutParams(size.x, size.y);
        }

        if (params != null) {
            adView.setLayoutParams(params);
        }

        // Clears this container so only the new banner remains in it.
        removeAllViews();
        addView(adView);
    }


    @Override
    public void load(AdContext adctx) {
        resetView(adctx);

        String slotId = adctx.getExtraValue("id");
        // Precondition: this view must have been created with an Activity context, or the cast
        // throws ClassCastException.
        UnityBanners.loadBanner((Activity) getContext(), slotId);

        notifyRequest();
    }

    @Override
    public void onCreated(AdContext adctx) {
        // The initialized check keeps repeated onCreated calls from initializing the SDK again.
        if (!UnityAds.isInitialized()) {
            String appId = adctx.getExtraValue("app.id");
            String testMode = adctx.getExtraValue("app.test");
            UnityAds.initialize((Activity) getContext(), appId, Utils.isTrue(testMode));
            UnityAds.addListener(this);
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            removeView(adView);
            adView = null;
        }
        // Called even when no banner is shown, so the static banner state is always torn down,
        // and the static listeners let go of this view.
        UnityBanners.destroy();
        UnityBanners.setBannerListener(null);
        UnityAds.removeListener(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * The interstitial-style listener callbacks below only log and never change the state of this
     * view.
     */
    @Override
    public void onUnityAdsReady(String placementId) {
        Log.v(TAG, "onUnityAdsReady pid=" + placementId);
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        Log.v(TAG, "onUnityAdsStart pid=" + placementId);
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        Log.v(TAG, "onUnityAdsFinish pid=" + placementId);
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        Log.e(TAG, "onUnityAdsError e=" + error.toString() + ", m=" + message);
    }
}
