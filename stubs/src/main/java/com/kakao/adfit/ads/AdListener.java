/* Stand-in for the Kakao AdFit SDK (com.kakao.adfit.ads): only the members the AdFit adapter calls. */
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
