package com.zensatia.ads.scoupang;

/**
 * Result codes of the SDK's requests.
 */
public enum SCError {
    /**
     * Also passed as the error argument of a Callback when the call worked.
     */
    SUCCESS,
    NO_FILL,
    NETWORK_NOT_AVAILABLE,
    INVALID_AD_CONFIGURATION,
    UNKNOWN_ERROR
}
