/* Stand-in for the Adnova ad SDK (com.byappsoft.huvleadlib): only the members the Adnova adapters call. */
package com.byappsoft.huvleadlib;

import android.content.Context;

/** The banner: sizing, init and auto-refresh start/stop don't change the stand-in's answer. */
public class BannerAdView extends AdView {
    public BannerAdView(Context context) {
        super(context);
    }

    public void setResizeAdToFitContainer(boolean resize) {
    }

    public void setAdSize(int width, int height) {
    }

    public void init(Context context) {
    }

    public void startAd() {
    }

    public void stopAd() {
    }
}
