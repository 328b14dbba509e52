/*
 * Wraps BaseWebView for ad markup: loadHtmlResponse loads the HTML, and a touch flag lets
 * navigation code read wasClicked() and clear it with onResetUserClick().
 */
package com.zensatia.ads.sdk.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import com.zensatia.ads.sdk.common.type.ApiType;

/**
 * Shows ad markup and records whether the user touched it, so that a navigation can be told apart
 * from a click.
 */
public class BaseHtmlWebView extends BaseWebView {
    /**
     * Set by any finger lift and kept until onResetUserClick(), so a later navigation after one
     * tap still reads as clicked.
     */
    private boolean mClicked;
    private ApiType mApi;

    public BaseHtmlWebView(Context context) {
        super(context);
    }

    public void setApi(ApiType api) {
        mApi = api;
    }

    public ApiType getApi() {
        return mApi;
    }

    public void loadHtmlResponse(String html) {
        // A base URL under the server host lets relative links in the markup resolve against that
        // host.
        loadDataWithBaseURL(Config.getServerHost() + "/", html, "text/html", "utf-8", null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mClicked = true;
        }
        return super.onTouchEvent(event);
    }

    public boolean wasClicked() {
        return mClicked;
    }

    public void onResetUserClick() {
        mClicked = false;
    }
}
