/* Stand-in for the Mobon (Enliple) ad SDK (com.mobon.sdk): only the members the Enliple adapters call. */
package com.mobon.sdk.callback;

public interface iMobonBannerCallback {
    void onLoadedAdInfo(boolean result, String errorCode);

    void onAdClicked();
}
