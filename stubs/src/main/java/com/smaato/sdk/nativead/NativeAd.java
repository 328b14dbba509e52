/* Stand-in for the Smaato SDK (com.smaato.sdk): only the members the Smaato adapters call. */
package com.smaato.sdk.nativead;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * loadAd answers on a later main-looper turn: loaded, with a renderer for assets made from the
 * request, for a non-empty ad space id; failed otherwise.
 */
public class NativeAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onAdLoaded(NativeAd nativeAd, NativeAdRenderer renderer);

        void onAdFailedToLoad(NativeAd nativeAd, NativeAdError error);

        void onAdImpressed(NativeAd nativeAd);

        void onAdClicked(NativeAd nativeAd);

        void onTtlExpired(NativeAd nativeAd);
    }

    private NativeAd() {
    }

    public static void loadAd(View view, final NativeAdRequest request, final Listener listener) {
        final NativeAd ad = new NativeAd();
        handler.post(() -> {
            if (TextUtils.isEmpty(request.adSpaceId)) {
                listener.onAdFailedToLoad(ad, NativeAdError.INVALID_REQUEST);
            } else {
                listener.onAdLoaded(ad, new NativeAdRenderer(ad, request, listener));
            }
        });
    }
}
