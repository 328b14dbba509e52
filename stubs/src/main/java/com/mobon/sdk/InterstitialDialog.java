/* Stand-in for the Mobon (Enliple) ad SDK (com.mobon.sdk): only the members the Enliple adapters call. */
package com.mobon.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobon.sdk.callback.iMobonInterstitialAdCallback;

/**
 * loadAd reports a result on a later main-looper turn, true for a non-empty unit id; show reports
 * opened, then closed on a later turn.
 */
public class InterstitialDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Key.INTERSTITIAL_TYPE type;
    private String unitId;
    private iMobonInterstitialAdCallback listener;
    private boolean loaded;

    public InterstitialDialog(Context context) {
    }

    public InterstitialDialog setType(Key.INTERSTITIAL_TYPE type) {
        this.type = type;
        return this;
    }

    public InterstitialDialog setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public InterstitialDialog build() {
        return this;
    }

    public void setAdListener(iMobonInterstitialAdCallback listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(unitId);
        handler.post(() -> {
            loaded = valid;
            if (listener != null) {
                listener.onLoadedAdInfo(valid, valid ? null : "NO_UNIT_ID");
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onOpened();
        handler.post(() -> {
            if (listener != null) {
                listener.onClosed();
            }
        });
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
