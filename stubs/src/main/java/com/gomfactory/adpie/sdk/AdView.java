/* Stand-in for the AdPie SDK (com.gomfactory.adpie.sdk): only the members the Adpie adapters call. */
package com.gomfactory.adpie.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * A plain view: a load reports loaded on a later main-looper turn when a slot id was set, failed
 * otherwise; a click reports clicked. Scaling and background colour don't change the answer.
 */
public class AdView extends FrameLayout {
    public interface AdListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdClicked();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String slotId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setScaleUp(boolean scaleUp) {
    }

    public void setAutoBgColor(boolean autoBgColor) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean valid = !TextUtils.isEmpty(slotId);
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (valid) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdPieError.NO_SLOT_ID);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
