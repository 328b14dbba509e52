/* Stand-in for the Smaato SDK (com.smaato.sdk): only the members the Smaato adapters call. */
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** A load answers on a later main-looper turn: loaded for a non-empty ad space id, failed otherwise. */
public class Interstitial {
    static final Handler handler = new Handler(Looper.getMainLooper());

    public static void loadAd(final String adSpaceId, final EventListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adSpaceId)) {
                listener.onAdFailedToLoad(InterstitialRequestError.INVALID_REQUEST);
            } else {
                listener.onAdLoaded(new InterstitialAd(listener));
            }
        });
    }
}
