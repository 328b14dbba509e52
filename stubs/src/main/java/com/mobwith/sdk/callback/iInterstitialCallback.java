/* Stand-in for the Mobwith ad SDK (com.mobwith): only the members the Mobwith adapters call. */
package com.mobwith.sdk.callback;

import com.mobwith.sdk.Key;

public interface iInterstitialCallback {
    void onLoadedAdInfo(boolean result, String errorCode);

    void onClickEvent(Key.INTERSTITIAL_KEYCODE eventCode);

    void onOpened();

    void onClosed();
}
