/*
 * Ad format of a request, sent as AdRequest.adType.
 */
package com.zensatia.ads.sdk.common.type;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    NATIVE
}
