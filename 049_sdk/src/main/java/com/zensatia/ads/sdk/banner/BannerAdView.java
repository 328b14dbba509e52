/*
 * Shows an ad server's HTML banner inside this FrameLayout. loadAd requires an active SDK, passes
 * the user agent to the AdViewController and asks it to fetch. A failed or empty reply goes to the
 * listener as a failure. Otherwise render replaces any previous web view with a new one, prefixes
 * the markup with Config.ADM_STYLE_PREFIX and adds Open Measurement scripts for OM ads. It then
 * loads the markup, fires the impression trackers and reports the load. The web view's client
 * calls back through the HtmlWebViewListener methods, which fire click trackers and forward to the
 * listener; pause, resume and destroy act on the current web view.
 */
package com.zensatia.ads.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.common.AdViewController;
import com.zensatia.ads.sdk.common.BaseHtmlWebView;
import com.zensatia.ads.sdk.common.Callback;
import com.zensatia.ads.sdk.common.Config;
import com.zensatia.ads.sdk.common.HtmlWebViewClient;
import com.zensatia.ads.sdk.common.HtmlWebViewListener;
import com.zensatia.ads.sdk.common.Preconditions;
import com.zensatia.ads.sdk.common.type.AdResponse;
import com.zensatia.ads.sdk.common.type.ApiType;
import com.zensatia.ads.sdk.common.util.DeviceUtils;
import com.zensatia.ads.sdk.common.util.ObjectUtil;
import com.zensatia.ads.sdk.common.util.TrackerUtils;
import com.zensatia.ads.sdk.omsdk.util.AdLoader;

/**
 * Loads a banner ad and shows its markup in a web view. The banner counts as loaded, and its
 * impression trackers fire, as soon as its markup is handed to the web view.
 */
public class BannerAdView extends FrameLayout implements HtmlWebViewListener {

    public interface BannerAdListener {
        void onBannerLoaded(BannerAdView banner);
        void onBannerFailed(BannerAdView banner, WErrorCode errorCode);
        void onBannerClicked(BannerAdView banner);
        void onBannerExpanded(BannerAdView banner);
        void onBannerCollapsed(BannerAdView banner);
    }

    private final AdViewController mAdViewController;
    private BannerAdListener mBannerAdListener;
    /**
     * Read in render, so changing it after a load affects only the next load.
     */
    private boolean mAdaptive = false;

    private BaseHtmlWebView mWebView;
    private HtmlWebViewClient mWebViewClient;
    private AdResponse mAd;

    public BannerAdView(Context context, String appId, String unitId) {
        super(context);
        // The controller's default ad type is BANNER.
        mAdViewController = new AdViewController(context, appId, unitId);
    }

    public void setTesting(boolean test) {
        mAdViewController.setTest(test);
    }

    /**
     * An adaptive banner is as high as its markup; otherwise the markup fills the banner's size.
     */
    public void setAdaptive(boolean adaptive) {
        mAdaptive = adaptive;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mBannerAdListener = listener;
    }

    public void loadAd() {
        // Throws IllegalStateException until WSdk.init has run.
        Preconditions.checkState(WSdk.isActive());
        // Set again on every load from the value WSdk.init cached.
        mAdViewController.setUserAgent(DeviceUtils.getUserAgent());
        mAdViewController.fetchAd(new Callback<AdResponse>() {
            @Override
            public void onResult(AdResponse result, WErrorCode err) {
                // The error is checked first; a SUCCESS reply with a null result or empty adm
                // becomes NO_FILL. For example, a reply with adm "" reaches onBannerFailed with
                // NO_FILL.
                if (err != WErrorCode.SUCCESS) {
                    onFailed(err);
                } else if (result == null || !ObjectUtil.isNotEmpty(result.adm)) {
                    onFailed(WErrorCode.NO_FILL);
                } else {
                    render(result);
                }
            }
        });
    }

    private void render(AdResponse ad) {
        // The old web view and its client are torn down first, so repeated loads keep at most one
        // web view in this layout.
        clearWebView();
        mAd = ad;
        mWebView = new BaseHtmlWebView(getContext());
        // The client gets this view as its listener; that is how clicks and collapses reach
        // onClicked and onCollapsed.
        mWebViewClient = new HtmlWebViewClient(this, mWebView);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setApi(ad.api);

        String html = Config.ADM_STYLE_PREFIX + ad.adm;
        if (ApiType.OM == ad.api) {
            html = AdLoader.injectOmsdkJavascript(getContext(), html);
            html = AdLoader.insertVerficationScriptUrl(html);
        }
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT,
                mAdaptive ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT));
        mWebView.loadHtmlResponse(html);

        // Impression trackers fire right after loadHtmlResponse is called, without waiting for the
        // page to finish; onBannerLoaded follows.
        TrackerUtils.fireTrackers(ad.itrackers);
        if (mBannerAdListener != null) {
            mBannerAdListener.onBannerLoaded(this);
        }
    }

    private void clearWebView() {
        if (mWebView != null) {
            removeView(mWebView);
            // The client is destroyed before its web view.
            mWebViewClient.destroy();
            mWebView.destroy();
            mWebView = null;
            mWebViewClient = null;
        }
    }

    /**
     * The banner was reported loaded when its markup was handed to the web view.
     */
    @Override
    public void onLoaded(BaseHtmlWebView htmlWebView) {
    }

    /**
     * Serves both fetch failures from loadAd and failures reported by the web view client.
     */
    @Override
    public void onFailed(WErrorCode errorCode) {
        if (mBannerAdListener != null) {
            mBannerAdListener.onBannerFailed(this, errorCode);
        }
    }

    @Override
    public void onClicked() {
        // mAd is null before any render and after destroy; click trackers fire only for a rendered
        // ad, but the listener is told regardless.
        if (mAd != null) {
            TrackerUtils.fireTrackers(mAd.ctrackers);
        }
        if (mBannerAdListener != null) {
            mBannerAdListener.onBannerClicked(this);
        }
    }

    @Override
    public void onCollapsed() {
        if (mBannerAdListener != null) {
            mBannerAdListener.onBannerCollapsed(this);
        }
    }

    public void pause() {
        if (mWebView != null) {
            mWebView.pause();
        }
    }

    public void resume() {
        if (mWebView != null) {
            mWebView.resume();
        }
    }

    public void destroy() {
        // The listener is cleared first, so nothing reaches the caller during or after teardown.
        mBannerAdListener = null;
        clearWebView();
        mAd = null;
    }
}
