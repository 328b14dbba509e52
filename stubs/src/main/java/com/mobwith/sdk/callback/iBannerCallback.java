/* Stand-in for the Mobwith ad SDK (com.mobwith): only the members the Mobwith adapters call. */
package com.mobwith.sdk.callback;

public interface iBannerCallback {
    void onLoadedAdInfo(boolean result, String errorCode);

    void onAdClicked();
}
