/* Stand-in for the Criteo Publisher SDK (com.criteo.publisher): only the members the Criteo adapter calls. */
package com.criteo.publisher;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.criteo.publisher.model.InterstitialAdUnit;

/**
 * A load reports received on a later main-looper turn when the ad unit has an id, failed
 * otherwise. show reports opened, then closed on a later turn.
 */
public class CriteoInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InterstitialAdUnit adUnit;
    private CriteoInterstitialAdListener listener;
    private boolean loaded;

    public CriteoInterstitial(InterstitialAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public void setCriteoInterstitialAdListener(CriteoInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(adUnit.getAdUnitId());
        handler.post(() -> {
            loaded = valid;
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onAdReceived(this);
            } else {
                listener.onAdFailedToReceive(CriteoErrorCode.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        final CriteoInterstitialAdListener shown = listener;
        // No ad appears in this stub; Criteo shows a full-screen ad here.
        shown.onAdOpened();
        handler.post(shown::onAdClosed);
    }
}
