/* Stand-in for the Bidmad (ADOP) ad SDK (ad.helper.openbidding, com.adop.sdk): only the members the Bidmad adapters call. */
package com.adop.sdk.nativead;

import com.adop.sdk.BMAdError;

public interface NativeListener {
    void onLoadAd();

    void onLoadFailAd(BMAdError error);

    void onClickAd();
}
