/* Stand-in for the Cauly ad SDK (com.fsn.cauly): only the members the adapters call. */
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * A plain view: reload answers on a later main-looper turn with a chargeable ad when the app code
 * is non-empty, a failure otherwise; performClick opens and, on a later turn, closes the landing
 * screen.
 */
public class CaulyAdView extends FrameLayout {
    static final int ERROR_NO_APP_CODE = 400;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaulyAdInfo adInfo;
    private CaulyAdViewListener listener;
    private boolean destroyed;

    public CaulyAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                final CaulyAdViewListener clicked = listener;
                clicked.onShowLandingScreen(this);
                handler.post(() -> clicked.onCloseLandingScreen(this));
            }
        });
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
    }

    public void reload() {
        final boolean valid = adInfo != null && !TextUtils.isEmpty(adInfo.appCode);
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (valid) {
                listener.onReceiveAd(this, true);
            } else {
                listener.onFailedToReceiveAd(this, ERROR_NO_APP_CODE, "missing app code");
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
