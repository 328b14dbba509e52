/* Stand-in for the Cauly ad SDK (com.fsn.cauly): only the members the adapters call. */
package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * A request answers on a later main-looper turn: a chargeable ad for a non-empty app code, a
 * failure otherwise. show closes the ad on a later turn; cancel drops pending answers.
 */
public class CaulyInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaulyAdInfo adInfo;
    private CaulyInterstitialAdListener listener;
    private boolean received;

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void requestInterstitialAd(Activity activity) {
        final boolean valid = adInfo != null && !TextUtils.isEmpty(adInfo.appCode);
        handler.post(() -> {
            received = valid;
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onReceiveInterstitialAd(this, true);
            } else {
                listener.onFailedToReceiveInterstitialAd(this, CaulyAdView.ERROR_NO_APP_CODE, "missing app code");
            }
        });
    }

    public void show() {
        if (!received || listener == null) {
            return;
        }
        received = false;
        final CaulyInterstitialAdListener shown = listener;
        handler.post(() -> shown.onClosedInterstitialAd(this));
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
