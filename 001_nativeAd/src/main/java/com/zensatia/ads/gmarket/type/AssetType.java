/*
 * Enumerates the asset kinds TITLE, IMAGE, PRICE, CTA and LOGO.
 */
package com.zensatia.ads.gmarket.type;

public enum AssetType {
    TITLE,
    IMAGE,
    PRICE,
    CTA,
    LOGO
}
