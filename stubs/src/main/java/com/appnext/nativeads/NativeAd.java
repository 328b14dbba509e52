/* Stand-in for the Appnext SDK (com.appnext): only the members the Appnext adapter calls. */
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

import java.util.List;

/**
 * A load answers on a later main-looper turn: loaded for a non-empty placement id, with assets
 * made from that id, an error otherwise. Registered views report clicks; the impression is
 * reported once the ad view is set.
 */
public class NativeAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AppnextError("missing placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(this, AppnextAdCreativeType.STATIC);
            }
        });
    }

    /** The icon URL is empty, so nothing is fetched. */
    public void downloadAndDisplayImage(ImageView view, String url) {
    }

    public String getIconURL() {
        return "";
    }

    public String getAdTitle() {
        return loaded ? "Ad of " + placementId : "";
    }

    public String getStoreRating() {
        return loaded ? "4.5" : "";
    }

    public String getAdDescription() {
        return loaded ? "Description of " + placementId : "";
    }

    public void setNativeAdView(NativeAdView view) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.adImpression(this);
            }
        });
    }

    public void registerClickableViews(List<View> views) {
        for (View v : views) {
            v.setOnClickListener(clicked -> {
                if (!destroyed && listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
