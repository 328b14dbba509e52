/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): only the members the adapters call. */
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * An AdView that takes several sizes; performClick reports a click and the opened overlay.
 */
public class AdManagerAdView extends AdView {
    private AdSize[] adSizes;

    public AdManagerAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdOpened();
            }
        });
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }
}
