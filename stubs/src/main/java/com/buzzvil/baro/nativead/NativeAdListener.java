/* Stand-in for the Buzzvil Baro native ad SDK (com.buzzvil.baro): only the members the Buzzvil adapter calls. */
package com.buzzvil.baro.nativead;

import com.buzzvil.baro.BuzzAdError;

public interface NativeAdListener {
    void onImpressed(Ad ad);

    void onClick(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(BuzzAdError error);
}
