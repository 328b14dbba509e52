/* Stand-in for the Adnova ad SDK (com.byappsoft.huvleadlib): only the members the Adnova adapters call. */
package com.byappsoft.huvleadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * What the banner and the interstitial share: a plain view whose load reports loaded on a later
 * main-looper turn when a placement id was set, failed otherwise; a click reports clicked.
 * PSAs and the click-through action don't change the answer.
 */
public abstract class AdView extends FrameLayout {
    final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    AdListener listener;
    boolean loaded;
    private boolean destroyed;

    AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void setPlacementID(String placementId) {
        this.placementId = placementId;
    }

    public void setShouldServePSAs(boolean serve) {
    }

    public void setClickThroughAction(ANClickThroughAction action) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(placementId);
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            loaded = valid;
            if (valid) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdRequestFailed(this, new ResultCode("missing placement id"));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
