/* Stand-in for the Adpopcorn SSP SDK (com.igaworks.ssp): only the members the Adpopcorn adapter calls. */
package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IBannerEventCallbackListener {
    void OnBannerAdReceiveSuccess();

    void OnBannerAdReceiveFailed(SSPErrorCode errorCode);
}
