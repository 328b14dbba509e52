/* Stand-in for the MoPub ad SDK (com.mopub): only the members the project calls. */
package com.mopub.nativeads;

import android.view.View;

/** A loaded native ad whose assets are made from the ad unit id it was requested for. */
public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    final String title;
    final String text;
    private MoPubNativeEventListener listener;

    /**
     * MoPub's own ads take their assets from the server response instead.
     */
    NativeAd(String adUnitId) {
        title = "Ad of " + adUnitId;
        text = "Description of " + adUnitId;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    void impress(View view) {
        if (listener != null) {
            listener.onImpression(view);
        }
    }

    void click(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
