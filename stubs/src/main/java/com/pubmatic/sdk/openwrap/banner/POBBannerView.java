/* Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk): only the members the Pubmatic adapter calls. */
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBRequest;

/**
 * A plain view: a load reports received on a later main-looper turn when an ad unit id was given
 * to init, failed otherwise; a click reports the ad opened. A destroyed banner reports nothing.
 */
public class POBBannerView extends FrameLayout {
    public interface POBBannerViewListener {
        void onAdReceived(POBBannerView view);

        void onAdFailed(POBBannerView view, POBError error);

        void onAdOpened(POBBannerView view);

        void onAdClosed(POBBannerView view);

        void onAppLeaving(POBBannerView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final POBRequest request = new POBRequest();
    private String adUnitId;
    private POBBannerViewListener listener;
    private boolean destroyed;

    public POBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null && !destroyed) {
                listener.onAdOpened(this);
            }
        });
    }

    /**
     * Keeps only the ad unit id; OpenWrap also puts the publisher, profile and sizes in the
     * request.
     */
    public void init(String publisherId, int profileId, String adUnitId, POBAdSize... sizes) {
        this.adUnitId = adUnitId;
    }

    public POBRequest getAdRequest() {
        return request;
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(adUnitId);
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (valid) {
                listener.onAdReceived(this);
            } else {
                listener.onAdFailed(this, new POBError("missing ad unit id"));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
