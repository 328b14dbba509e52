/* Stand-in for the NHN ACE Adlib SDK (com.nhnace.adlib): only the members the Adlib adapter calls. */
package com.nhnace.adlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.nhnace.adlib.error.AdlibError;
import com.nhnace.adlib.model.AdlibAd;

/**
 * A plain view: a load reports loaded (then an impression) on a later main-looper turn when the
 * unit id is non-empty, failed otherwise; performClick reports a click to the last listener.
 */
public class AdlibAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private AdlibAdSize adSize;
    private AdlibBannerAdListener listener;

    public AdlibAdView(String unitId, Context context) {
        super(context);
        this.unitId = unitId;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void setAdSize(AdlibAdSize adSize) {
        this.adSize = adSize;
    }

    public AdlibAdSize getAdSize() {
        return adSize;
    }

    public void loadAd(final AdlibBannerAdListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onAdFailedToLoad("no fill", new AdlibError("missing unit id"));
            } else {
                listener.onAdLoaded(new AdlibAd(unitId));
                listener.onAdImpression();
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
