/* Stand-in for the OM SDK partner build (com.iab.omid.library.wafour): the kind of creative an ad session measures. */
package com.iab.omid.library.wafour.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT
}
