/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): only the members the adapters call. */
package com.google.android.gms.ads;

/**
 * Carries both API eras: onAdFailedToLoad(LoadAdError) for the current views, onAdFailedToLoad(int)
 * and onAdLeftApplication() for the old doubleclick view.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
