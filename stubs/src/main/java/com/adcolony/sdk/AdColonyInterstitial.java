/* Stand-in for the AdColony SDK (com.adcolony.sdk): only the members the AdColony adapters call. */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

/** show reports opened, then closed on a later main-looper turn; a destroyed ad shows nothing. */
public class AdColonyInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public void show() {
        final AdColonyInterstitialListener shown = listener;
        if (shown == null) {
            return;
        }
        shown.onOpened(this);
        handler.post(() -> shown.onClosed(this));
    }

    public void destroy() {
        listener = null;
    }
}
