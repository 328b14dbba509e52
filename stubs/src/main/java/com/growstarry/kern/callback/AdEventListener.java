/* Stand-in for the Yeahmobi (GrowsTarry) ad SDK (com.growstarry.kern): only the members the Yeahmobi adapters call. */
package com.growstarry.kern.callback;

import com.growstarry.kern.core.GTNative;
import com.growstarry.kern.vo.AdsVO;

public interface AdEventListener {
    void onReceiveAdSucceed(GTNative ad);

    void onReceiveAdVoSucceed(AdsVO adsVO);

    void onReceiveAdFailed(GTNative ad);

    void onLandPageShown(GTNative ad);

    void onAdClicked(GTNative ad);

    void onAdClosed(GTNative ad);
}
