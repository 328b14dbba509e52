/*
 * Native assets listed in AdRequest.assetTypes and AdResponseNativeAd.assetTypes.
 */
package com.zensatia.ads.sdk.common.type;

public enum AssetType {
    TITLE,
    ICON_IMAGE,
    MAIN_IMAGE,
    DESC,
    SPONSORED,
    CTA
}
