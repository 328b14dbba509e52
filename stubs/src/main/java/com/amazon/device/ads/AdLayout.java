/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): only the members the Amazon adapter calls. */
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * A plain view: a load reports loaded on a later main-looper turn when an app key was registered
 * (AdRegistration.setAppKey), failed otherwise.
 */
public class AdLayout extends FrameLayout implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSize adSize;
    private AdListener listener;

    public AdLayout(Activity activity, AdSize adSize) {
        super(activity);
        this.adSize = adSize;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        final boolean valid = !TextUtils.isEmpty(AdRegistration.getAppKey());
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onAdLoaded(this, new AdProperties());
            } else {
                listener.onAdFailedToLoad(this, new AdError("no app key"));
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
