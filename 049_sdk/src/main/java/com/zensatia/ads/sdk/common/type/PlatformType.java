/*
 * Sent as AdRequest.ptype; has only one constant.
 */
package com.zensatia.ads.sdk.common.type;

public enum PlatformType {
    MOBILE
}
