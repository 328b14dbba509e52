/*
 * Sent as AdRequest.dtype; has only one constant.
 */
package com.zensatia.ads.sdk.common.type;

public enum DeviceType {
    MOBILE_OR_TABLET
}
