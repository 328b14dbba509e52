/*
 * Interstitial web view whose client forwards page events to the interstitial listener: loaded,
 * failed and clicked are passed on, and collapse is dropped.
 */
package com.zensatia.ads.sdk.interstitial;

import android.content.Context;
import android.webkit.WebSettings;

import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.common.BaseHtmlWebView;
import com.zensatia.ads.sdk.common.HtmlWebViewClient;
import com.zensatia.ads.sdk.common.HtmlWebViewListener;

/**
 * The interstitial's web view: tells its listener when the markup has loaded, failed or was
 * clicked.
 */
public class HtmlInterstitialWebView extends BaseHtmlWebView {
    /**
     * Kept so that destroy() can release the client along with the view.
     */
    private final HtmlWebViewClient mWebViewClient;

    public HtmlInterstitialWebView(Context context, final CustomEventInterstitial.CustomEventInterstitialListener listener) {
        super(context);
        mWebViewClient = new HtmlWebViewClient(new HtmlWebViewListener() {
            @Override
            public void onLoaded(BaseHtmlWebView htmlWebView) {
                listener.onInterstitialLoaded();
            }

            @Override
            public void onFailed(WErrorCode errorCode) {
                listener.onInterstitialFailed(errorCode);
            }

            @Override
            public void onClicked() {
                listener.onInterstitialClicked();
            }

            // A collapse from the page reaches no listener.
            @Override
            public void onCollapsed() {
            }
        }, this);
        setWebViewClient(mWebViewClient);
    }

    /**
     * JavaScript is already enabled by BaseWebView. This adds DOM storage and the default cache
     * mode, which uses cached resources while they are valid and the network otherwise.
     */
    public void enableJavascriptCaching() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void destroy() {
        mWebViewClient.destroy();
        super.destroy();
    }
}
