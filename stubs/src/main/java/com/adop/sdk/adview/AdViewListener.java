/* Stand-in for the Bidmad (ADOP) ad SDK (ad.helper.openbidding, com.adop.sdk): only the members the Bidmad adapters call. */
package com.adop.sdk.adview;

import com.adop.sdk.BMAdError;

public interface AdViewListener {
    void onLoadAd();

    void onLoadFailAd(BMAdError error);

    void onClickAd();
}
