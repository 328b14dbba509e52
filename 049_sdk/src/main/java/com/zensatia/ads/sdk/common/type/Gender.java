/*
 * Targeting value for AdRequest.gender; left out of asMap() when null.
 */
package com.zensatia.ads.sdk.common.type;

public enum Gender {
    MALE,
    FEMALE
}
