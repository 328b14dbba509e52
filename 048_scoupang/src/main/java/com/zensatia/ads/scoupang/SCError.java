package com.zensatia.ads.scoupang;

/**
 * Result codes of the SDK's requests.
 */
public enum SCError {
    SUCCESS,
    NETWORK_NOT_AVAILABLE,
    INVALID_AD_CONFIGURATION,
    UNKNOWN_ERROR
}
