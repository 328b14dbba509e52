/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): only the members the AdMob adapter calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A load answers on a later main-looper turn: loaded for a non-empty unit id, failed otherwise.
 * show reports shown and then, on a later turn, dismissed.
 */
public class InterstitialAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "missing ad unit id"));
            } else {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Without a callback this stub shows nothing, unlike the SDK, which shows the ad anyway.
        if (callback == null) {
            return;
        }
        final FullScreenContentCallback shown = callback;
        shown.onAdShowedFullScreenContent();
        shown.onAdImpression();
        handler.post(shown::onAdDismissedFullScreenContent);
    }
}
