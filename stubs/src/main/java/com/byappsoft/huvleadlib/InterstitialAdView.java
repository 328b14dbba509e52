/* Stand-in for the Adnova ad SDK (com.byappsoft.huvleadlib): only the members the Adnova adapters call. */
package com.byappsoft.huvleadlib;

import android.app.Activity;

/** The interstitial: ready once loaded; show uses the loaded ad up and reports nothing. */
public class InterstitialAdView extends AdView {
    public InterstitialAdView(Activity activity) {
        super(activity);
    }

    public void setCloseButtonDelay(int millis) {
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
