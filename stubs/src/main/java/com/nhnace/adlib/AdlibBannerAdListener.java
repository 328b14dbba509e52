/* Stand-in for the NHN ACE Adlib SDK (com.nhnace.adlib): only the members the Adlib adapter calls. */
package com.nhnace.adlib;

import com.nhnace.adlib.error.AdlibError;
import com.nhnace.adlib.model.AdlibAd;

public interface AdlibBannerAdListener {
    void onAdLoaded(AdlibAd ad);

    void onAdFailedToLoad(String message, AdlibError error);

    void onAdImpression();

    void onAdClicked();

    void onAdClosed();
}
