package com.zensatia.ads.sdk.omsdk.util;

import android.content.Context;
import android.webkit.WebView;

import com.iab.omid.library.wafour.adsession.AdSession;
import com.iab.omid.library.wafour.adsession.CreativeType;
import com.zensatia.ads.sdk.common.Config;

public class AdSessionUtil {

    /**
     * An OM ad session, for this SDK as partner, measuring the HTML creative in the web view.
     */
    public static AdSession getHtmlAdSession(Context context, WebView webView, String customReferenceData, CreativeType creativeType) {
        // The session is tied to the given web view, under the partner name from Config.
        return AdSession.createAdSession(Config.OMSDK_PARTNER_NAME, creativeType, webView, customReferenceData);
    }
}
