package com.zensatia.ads.sdk.interstitial;

import android.util.LruCache;

/**
 * An interstitial made from the markup in the ad response. Its web views are rendered ahead of
 * display and kept here, by broadcast identifier, until the ad screen takes them.
 */
public abstract class ResponseBodyInterstitial extends CustomEventInterstitial {
    /**
     * Holds at most four views; a fifth put evicts the least recently used one, and that ad's
     * screen then renders the markup afresh.
     */
    private static final int MAX_CACHED_WEB_VIEWS = 4;

    private static final LruCache<Long, HtmlInterstitialWebView> s_webViewCache = new LruCache<>(MAX_CACHED_WEB_VIEWS);

    static LruCache<Long, HtmlInterstitialWebView> getWebViewCache() {
        return s_webViewCache;
    }
}
