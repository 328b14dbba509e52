/* Stand-in for the Kakao AdFit SDK (com.kakao.adfit.ads): only the members the AdFit adapter calls. */
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.kakao.adfit.ads.AdListener;

/**
 * A plain view: a load reports loaded on a later main-looper turn when a client id was set, failed
 * otherwise; performClick reports a click.
 */
public class BannerAdView extends FrameLayout {
    private static final int NO_CLIENT_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String clientId;

    public BannerAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(clientId);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(NO_CLIENT_ID);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
