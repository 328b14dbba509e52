/* Stand-in for the OM SDK partner build (com.iab.omid.library.wafour): an ad session over one web view that only keeps its state, so the calling code runs. */
package com.iab.omid.library.wafour.adsession;

import android.webkit.WebView;

public class AdSession {
    private final String partnerName;
    private final CreativeType creativeType;
    private final WebView adView;
    private final String customReferenceData;
    private boolean started;
    private boolean finished;

    private AdSession(String partnerName, CreativeType creativeType, WebView adView, String customReferenceData) {
        this.partnerName = partnerName;
        this.creativeType = creativeType;
        this.adView = adView;
        this.customReferenceData = customReferenceData;
    }

    /**
     * A session for the HTML creative shown in the web view, measured for the named partner.
     */
    public static AdSession createAdSession(String partnerName, CreativeType creativeType, WebView adView, String customReferenceData) {
        if (partnerName == null || creativeType == null || adView == null) {
            throw new IllegalArgumentException("partner, creative type and ad view are required");
        }
        return new AdSession(partnerName, creativeType, adView, customReferenceData);
    }

    public void start() {
        if (!finished) {
            started = true;
        }
    }

    public void finish() {
        if (started) {
            finished = true;
        }
    }
}
