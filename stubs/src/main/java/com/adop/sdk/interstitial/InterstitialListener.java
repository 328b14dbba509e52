/* Stand-in for the Bidmad (ADOP) ad SDK (ad.helper.openbidding, com.adop.sdk): only the members the Bidmad adapters call. */
package com.adop.sdk.interstitial;

import com.adop.sdk.BMAdError;

public interface InterstitialListener {
    void onLoadAd();

    void onShowAd();

    void onLoadFailAd(BMAdError error);

    void onShowFailAd(BMAdError error);

    void onCloseAd();
}
