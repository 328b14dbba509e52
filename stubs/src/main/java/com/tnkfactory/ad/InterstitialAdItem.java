/* Stand-in for the Tnk ad SDK (com.tnkfactory.ad): only the members the Tnk adapters call. */
package com.tnkfactory.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * load reports loaded on a later main-looper turn for a non-empty placement id, an error
 * otherwise; show reports shown, then closed on a later turn.
 */
public class InterstitialAdItem implements AdItem {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAdItem(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError("missing placement id"));
            } else {
                loaded = true;
                listener.onLoad(this);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onShow(this);
        handler.post(() -> listener.onClose(this, 0));
    }
}
