/* Stand-in for the Mobon (Enliple) ad SDK (com.mobon.sdk): only the members the Enliple adapters call. */
package com.mobon.sdk.callback;

import com.mobon.sdk.Key;

public interface iMobonInterstitialAdCallback {
    void onLoadedAdInfo(boolean result, String errorCode);

    void onClickEvent(Key.INTERSTITIAL_KEYCODE keyCode);

    void onOpened();

    void onClosed();
}
