/* Stand-in for the Mobwith ad SDK (com.mobwith): only the members the Mobwith adapters call. */
package com.mobwith.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobwith.sdk.callback.iInterstitialCallback;

/**
 * A load reports a result on a later main-looper turn, true when a unit id was set, false with an
 * error code otherwise. show reports opened, then closed on a later turn.
 */
public class InterstitialDialog {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private iInterstitialCallback listener;
    private boolean loaded;
    private boolean closed;

    public InterstitialDialog(Context context) {
    }

    public InterstitialDialog setType(Key.INTERSTITIAL_TYPE type) {
        return this;
    }

    public InterstitialDialog setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public InterstitialDialog build() {
        return this;
    }

    public void setAdListener(iInterstitialCallback listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean valid = !TextUtils.isEmpty(unitId);
        handler.post(() -> {
            if (closed) {
                return;
            }
            loaded = valid;
            listener.onLoadedAdInfo(valid, valid ? null : "INVALID_UNIT_ID");
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onOpened();
        handler.post(() -> listener.onClosed());
    }

    public void close() {
        closed = true;
        loaded = false;
    }
}
