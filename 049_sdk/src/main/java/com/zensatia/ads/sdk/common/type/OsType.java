/*
 * Sent as AdRequest.os; has only one constant.
 */
package com.zensatia.ads.sdk.common.type;

public enum OsType {
    ANDROID
}
