/* Stand-in for the AdPie SDK (com.gomfactory.adpie.sdk): only the members the Adpie adapters call. */
package com.gomfactory.adpie.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * A load answers on a later main-looper turn: loaded for a non-empty slot id, failed otherwise.
 * show reports shown and then, on a later turn, dismissed.
 */
public class InterstitialAd {
    public interface InterstitialAdListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdShown();

        void onAdClicked();

        void onAdDismissed();

        void onAdFailedToShow();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String slotId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdFailedToLoad(AdPieError.NO_SLOT_ID);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        if (!loaded) {
            listener.onAdFailedToShow();
            return;
        }
        loaded = false;
        final InterstitialAdListener shown = listener;
        shown.onAdShown();
        handler.post(shown::onAdDismissed);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
