package com.zensatia.ads.mediation;

/**
 * The format of the slot a line item is loaded into.
 */
public enum AdType {
    BANNER, BANNER_MRECT, INTERSTITIAL
}
