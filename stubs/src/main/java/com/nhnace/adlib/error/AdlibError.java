/* Stand-in for the NHN ACE Adlib SDK (com.nhnace.adlib): only the members the Adlib adapter calls. */
package com.nhnace.adlib.error;

public class AdlibError {
    private final String message;

    public AdlibError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdlibError{" + message + "}";
    }
}
