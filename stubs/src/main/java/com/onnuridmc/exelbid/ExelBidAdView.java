/* Stand-in for the ExelBid (Onnuri) ad SDK (com.onnuridmc.exelbid): only the members the Onnuri adapters call. */
package com.onnuridmc.exelbid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.OnBannerAdListener;

/**
 * A plain view: a load reports loaded on a later main-looper turn when a unit id was set, failed
 * otherwise; performClick reports a click.
 */
public class ExelBidAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private boolean testMode;
    private OnBannerAdListener listener;

    public ExelBidAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void setAutoreflashDisable() {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setAdListener(OnBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(adUnitId);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(new ExelBidError("missing ad unit id"), 400);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
