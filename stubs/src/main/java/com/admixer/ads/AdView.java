/* Stand-in for the AdMixer SDK (com.admixer): only the members the AdMixer adapter calls. */
package com.admixer.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * A plain view that starts loading when it is given its ad info: it answers on a later main-looper
 * turn, received for a non-empty ad space id, failed otherwise. A click reports clicked.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInfo adInfo;
    private AdViewListener listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null && adInfo != null) {
                listener.onClickedAd(adInfo.adSpaceId, this);
            }
        });
    }

    public void setAdInfo(final AdInfo adInfo, Activity activity) {
        this.adInfo = adInfo;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adInfo.adSpaceId)) {
                listener.onFailedToReceiveAd(-1, "missing ad space id", this);
            } else {
                listener.onReceivedAd(adInfo.adSpaceId, this);
            }
        });
    }

    public void setAlwaysShowAdView(boolean always) {
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
