/*
 * Shows a Unity Ads banner inside this view for the mediation layer. onCreated starts the Unity
 * Ads SDK if it is not yet initialized. Each load call tears down any previous banner, builds a
 * new one for the placement in the context's "id" extra, starts its load and reports a request.
 * The banner's listener later attaches the loaded banner and reports loaded, failed or clicked,
 * and onDestroy repeats the same teardown as load.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class UnityAdView extends BaseAdView {
    private static final String TAG = UnityAdView.class.getSimpleName();

    /**
     * Current banner; null before the first load and after onDestroy. load dereferences it right
     * after resetView assigns it.
     */
    private BannerView bannerView;

    public UnityAdView(Context context) {
        super(context);
    }

    private void resetView(final AdContext adctx) {
        String placementId = adctx.getExtraValue("id");

        // The previous banner is detached and destroyed first, so a repeated load does not leave
        // an old banner in the layout.
        if(bannerView != null) {
            removeView(bannerView);
            bannerView.destroy();
            bannerView = null;
        }

        // Create a new 320x50 BannerView for the placement; it is added to this view once loaded
        bannerView = new BannerView((Activity)getContext(), placementId, new UnityBannerSize(320, 50));
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                // Associate the loaded banner ad view with the app's view hierarchy.
                Log.v(TAG, "onBannerLoaded");
                // If attaching throws, the failure is reported with the exception text and the
                // return skips notifyLoaded, so this callback reports either loaded or failed,
                // never both.
                try {
                    showAd(adctx, bannerView);
                }catch (Exception e) {
                    e.printStackTrace();
                    notifyFailed(e.toString());
                    return;
                }

                notifyLoaded();
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                Log.v(TAG, "onBannerClick");
                notifyClicked();
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                Log.v(TAG, "onBannerFailedToLoad code: " + bannerErrorInfo.errorCode + ",msg: " + bannerErrorInfo.errorMessage);
                notifyFailed();
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                Log.v(TAG, "onBannerLeftApplication");
            }
        });
    }

    /**
     * Clears every existing child before adding the banner, so the view holds only the newest one,
     * centered.
     */
    private void showAd(final AdContext adctx, View view) {
        setGravity(Gravity.CENTER);
        removeAllViews();
        addView(view);
    }

    @Override
    public void onCreated(final AdContext adctx) {
        // Initialization runs only when the SDK does not already report itself initialized. The
        // "app.test" extra becomes the test-mode flag through DeviceUtil.isTrue.
        if(!UnityAds.isInitialized()) {
            String gameId = adctx.getExtraValue("app.id");
            String testMode = adctx.getExtraValue("app.test");
            // This cast, like the one in resetView, requires the view's context to be an Activity;
            // any other context makes it throw ClassCastException.
            UnityAds.initialize((Activity)getContext(), gameId, DeviceUtil.isTrue(testMode), new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    Log.i(TAG, "onInitializationComplete");
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                    Log.i(TAG, "onInitializationFailed error: "+unityAdsInitializationError+" , message: "+s);
                }
            });
        }
    }

    @Override
    public void load(final AdContext adctx) {
        resetView(adctx);

        bannerView.load();
        // notifyRequest runs once load() has returned; the load outcome reaches the mediation
        // layer later through the listener set in resetView.
        notifyRequest();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Same teardown as resetView. The null check makes a second onDestroy, or one before any load,
     * do nothing.
     */
    @Override
    public void onDestroy() {
        if(bannerView != null) {
            removeView(bannerView);
            bannerView.destroy();
            bannerView = null;
        }
    }
}
