package com.zensatia.ads.sdk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iab.omid.library.wafour.adsession.AdSession;
import com.iab.omid.library.wafour.adsession.CreativeType;
import com.zensatia.ads.sdk.common.type.ApiType;
import com.zensatia.ads.sdk.common.util.BrowserUtils;
import com.zensatia.ads.sdk.omsdk.util.AdSessionUtil;

/**
 * Handles page events of a BaseHtmlWebView: starts an OM ad session when a page starts loading
 * and opens clicked URLs in an external browser.
 */
public class HtmlWebViewClient extends WebViewClient {

    private static final String TAG = "HtmlWebViewClient";
    private static final String CUSTOM_REFERENCE_DATA = "{}";
    private final Context mContext;
    private final HtmlWebViewListener mHtmlWebViewListener;
    private final BaseHtmlWebView mHtmlWebView;
    private AdSession mAdSession;

    public HtmlWebViewClient(HtmlWebViewListener htmlWebViewListener, BaseHtmlWebView htmlWebView) {
        mHtmlWebViewListener = htmlWebViewListener;
        mHtmlWebView = htmlWebView;
        mContext = htmlWebView.getContext();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        Log.v(TAG, "url=" + url);

        // The browser hints are handed to BrowserUtils.launch exactly as listed.
        final String[] otherBrowsers = {"sec", "chrome", "google"};

        // The browser opens, and the listener hears about a click, only when the view recorded a
        // user click. The flag is then reset so one click is reported once.
        if (mHtmlWebView.wasClicked()) {
            BrowserUtils.launch(mContext, url, otherBrowsers);
            mHtmlWebViewListener.onClicked();
            mHtmlWebView.onResetUserClick();
        }
        // Returning true keeps the WebView from loading the URL itself, so a navigation without a
        // click goes nowhere.
        return true;
    }

    @Override
    public void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);
        mHtmlWebViewListener.onLoaded((BaseHtmlWebView) webView);
    }

    @Override
    public void onPageStarted(WebView webView, final String url, final Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // This runs on every page start. For OM ads, each load creates and starts a new session,
        // and only the latest one is kept for destroy.
        setupAdSession();
    }

    private void setupAdSession() {
        if (mHtmlWebView.getApi() == ApiType.OM) {
            mAdSession = AdSessionUtil.getHtmlAdSession(mContext,
                    mHtmlWebView,
                    CUSTOM_REFERENCE_DATA,
                    CreativeType.DEFINED_BY_JAVASCRIPT
            );
            mAdSession.start();
        }
    }

    /**
     * Finishes only the most recent session. It is safe to call when no session was ever started.
     */
    public void destroy() {
        if (mAdSession != null) {
            mAdSession.finish();
        }
    }
}
