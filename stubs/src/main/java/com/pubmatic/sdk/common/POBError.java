/* Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk): only the members the Pubmatic adapter calls. */
package com.pubmatic.sdk.common;

public class POBError {
    private final String message;

    public POBError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "POBError: " + message;
    }
}
