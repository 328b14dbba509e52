/*
 * Outcome codes given to Callback.onResult; SUCCESS means no error occurred.
 */
package com.zensatia.ads.gmarket;

public enum GMError {
    SUCCESS,
    NETWORK_NOT_AVAILABLE,
    INVALID_AD_CONFIGURATION,
    UNKNOWN_ERROR
}
