/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit.core.ad;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError: " + message;
    }
}
