/* Stand-in for the MoPub ad SDK (com.mopub): only the members the project calls. */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * A plain view: a load reports loaded on a later main-looper turn when an ad unit id was set,
 * failed otherwise; performClick reports a click.
 */
public class MoPubView extends FrameLayout {
    public enum MoPubAdSize {
        HEIGHT_50, HEIGHT_250
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClicked(this);
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
    }

    /**
     * Ignored in this stub, which never refreshes; MoPub reloads the banner on a timer while
     * autorefresh is enabled.
     */
    public void setAutorefreshEnabled(boolean enabled) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(adUnitId);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onBannerLoaded(this);
            } else {
                listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
