/* Stand-in for the AdMixer SDK (com.admixer): only the members the AdMixer adapter calls. */
package com.admixer.ads;

public interface AdViewListener {
    void onReceivedAd(String adSpaceName, AdView adView);

    void onFailedToReceiveAd(int errorCode, String errorMsg, AdView adView);

    void onClickedAd(String adSpaceName, AdView adView);
}
