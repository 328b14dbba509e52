/* Stand-in for the Smaato SDK (com.smaato.sdk): only the members the Smaato adapters call. */
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;

/**
 * A plain view: a load reports loaded and an impression on a later main-looper turn when an ad
 * space id was given, failed otherwise; a click reports a click.
 */
public class BannerView extends FrameLayout {
    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * The size is ignored here; Smaato requests a banner of that size.
     */
    public void loadAd(String adSpaceId, BannerAdSize size) {
        final boolean valid = !TextUtils.isEmpty(adSpaceId);
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (valid) {
                listener.onAdLoaded(this);
                listener.onAdImpression(this);
            } else {
                listener.onAdFailedToLoad(this, BannerError.INVALID_REQUEST);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
