package com.zensatia.ads.scoupang.type;

/**
 * The assets a native ad view binder can show.
 */
public enum AssetType {
    TITLE,
    IMAGE,
    PRICE,
    CTA,
    ROCKET
}
