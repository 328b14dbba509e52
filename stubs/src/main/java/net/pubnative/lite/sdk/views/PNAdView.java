/* Stand-in for the HyBid (PubNative) ad SDK (net.pubnative.lite.sdk): only the members the Pubnative adapters call. */
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * A plain ad view: load reports loaded and an impression on a later main-looper turn for a
 * non-empty zone id, failed otherwise; a click reports clicked.
 */
public class PNAdView extends FrameLayout {
    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public PNAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public void load(final String zoneId, Listener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener == null) {
                return;
            }
            if (TextUtils.isEmpty(zoneId)) {
                this.listener.onAdLoadFailed(new IllegalArgumentException("missing zone id"));
            } else {
                this.listener.onAdLoaded();
                this.listener.onAdImpression();
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
