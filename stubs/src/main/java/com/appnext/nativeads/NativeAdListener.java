/* Stand-in for the Appnext SDK (com.appnext): only the members the Appnext adapter calls. */
package com.appnext.nativeads;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public interface NativeAdListener {
    void adImpression(NativeAd nativeAd);

    void onAdClicked(NativeAd nativeAd);

    void onAdLoaded(NativeAd nativeAd, AppnextAdCreativeType creativeType);

    void onError(NativeAd nativeAd, AppnextError error);
}
