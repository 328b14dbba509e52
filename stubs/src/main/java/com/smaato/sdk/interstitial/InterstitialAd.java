/* Stand-in for the Smaato SDK (com.smaato.sdk): only the members the Smaato adapters call. */
package com.smaato.sdk.interstitial;

import android.app.Activity;

/** showAd reports opened and an impression, then closed on a later main-looper turn. */
public class InterstitialAd {
    private final EventListener listener;

    InterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        listener.onAdOpened(this);
        listener.onAdImpression(this);
        Interstitial.handler.post(() -> listener.onAdClosed(this));
    }
}
