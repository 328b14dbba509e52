/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit.presentation.nativead;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.buzzvil.buzzad.benefit.core.ad.AdError;

/** A load answers on a later main-looper turn: an ad for a non-empty unit id, an error otherwise. */
public class BuzzAdNative {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;

    public interface AdLoadListener {
        void onAdLoaded(NativeAd nativeAd);

        void onLoadFailed(AdError adError);
    }

    public BuzzAdNative(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(NativeAdRequest request, final AdLoadListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed(new AdError("missing unit id"));
            } else {
                listener.onAdLoaded(new NativeAd(unitId));
            }
        });
    }
}
