/* Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk): only the members the Pubmatic adapter calls. */
package com.pubmatic.sdk.common;

/** An ad size to request; the stand-in serves the same way whatever it is. */
public class POBAdSize {
    public static final POBAdSize BANNER_SIZE_320x50 = new POBAdSize();

    private POBAdSize() {
    }
}
