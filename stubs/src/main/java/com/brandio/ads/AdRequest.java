/* Stand-in for the Display.io SDK (com.brandio.ads): only the members the DisplayIO adapter calls. */
package com.brandio.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brandio.ads.ads.Banner;
import com.brandio.ads.exceptions.DIOError;
import com.brandio.ads.listeners.AdRequestListener;

/**
 * requestAd answers on a later main-looper turn: an ad provider for a non-empty placement id, no
 * ads otherwise.
 */
public class AdRequest {
    private final Placement placement;
    private final String id;
    private Banner.Position position;
    private AdRequestListener listener;
    private AdProvider adProvider;

    AdRequest(Placement placement, String id) {
        this.placement = placement;
        this.id = id;
    }

    public void setPosition(Banner.Position position) {
        this.position = position;
    }

    public void setAdRequestListener(AdRequestListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placement.id)) {
                listener.onNoAds(new DIOError("no ads for an empty placement id"));
            } else {
                adProvider = new AdProvider();
                listener.onAdReceived(adProvider);
            }
        });
    }

    public String getId() {
        return id;
    }

    public AdProvider getAdProvider() {
        return adProvider;
    }
}
