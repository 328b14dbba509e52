/* Stand-in for the Buzzvil Baro native ad SDK (com.buzzvil.baro): only the members the Buzzvil adapter calls. */
package com.buzzvil.baro.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.buzzvil.baro.BuzzAdError;

/** A load answers on a later main-looper turn: an ad for a non-empty placement id, an error otherwise. */
public class NativeAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final NativeAdListener listener;
    private boolean destroyed;

    private NativeAd(String placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(new BuzzAdError("missing placement id"));
            } else {
                listener.onAdLoaded(new Ad(placementId, listener));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public static class Builder {
        private final String placementId;
        private final NativeAdListener listener;

        public Builder(Context context, String placementId, NativeAdListener listener) {
            this.placementId = placementId;
            this.listener = listener;
        }

        public Builder setAssetBinder(AssetBinder binder) {
            return this;
        }

        public NativeAd build() {
            return new NativeAd(placementId, listener);
        }
    }
}
