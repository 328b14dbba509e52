/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit.presentation.nativead;

public class NativeAdRequest {
    private NativeAdRequest() {
    }

    public static class Builder {
        public NativeAdRequest build() {
            return new NativeAdRequest();
        }
    }
}
