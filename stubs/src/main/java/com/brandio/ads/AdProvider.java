/* Stand-in for the Display.io SDK (com.brandio.ads): only the members the DisplayIO adapter calls. */
package com.brandio.ads;

import android.os.Handler;
import android.os.Looper;

import com.brandio.ads.ads.Ad;
import com.brandio.ads.ads.Banner;
import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.listeners.AdLoadListener;

/** loadAd reports the loaded ad on a later main-looper turn; a second load is refused. */
public class AdProvider {
    private AdLoadListener listener;
    private Ad ad;

    AdProvider() {
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() throws DioSdkException {
        if (ad != null) {
            throw new DioSdkException("ad already loaded");
        }
        ad = new Banner();
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(ad));
    }

    public Ad getAd() {
        return ad;
    }
}
