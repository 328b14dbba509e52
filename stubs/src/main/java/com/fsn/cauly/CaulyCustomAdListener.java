/* Stand-in for the Cauly ad SDK (com.fsn.cauly): only the members the adapters call. */
package com.fsn.cauly;

public interface CaulyCustomAdListener {
    void onLoadedAd(boolean isChargeableAd);

    void onFailedAd(int errorCode, String errorMsg);

    void onClikedAd();

    void onShowedAd();
}
