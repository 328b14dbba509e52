/*
 * Orientation an ad screen asks for; HtmlInterstitial passes DEVICE.
 */
package com.zensatia.ads.sdk.common;

public enum CreativeOrientation {
    PORTRAIT,
    LANDSCAPE,
    DEVICE
}
