package com.zensatia.ads.sdk.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView for ad markup, with the pause and resume that the ad screens call.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setVideoAutoPlayInWebView(boolean autoPlay) {
        // With auto play on, media may start without a user gesture.
        getSettings().setMediaPlaybackRequiresUserGesture(!autoPlay);
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }
}
