/* Stand-in for the Buzzvil Baro native ad SDK (com.buzzvil.baro): only the members the Buzzvil adapter calls. */
package com.buzzvil.baro;

public class BuzzAdError {
    private final String message;

    public BuzzAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BuzzAdError: " + message;
    }
}
