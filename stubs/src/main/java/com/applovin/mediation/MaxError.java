/* Stand-in for the AppLovin MAX SDK (com.applovin): only the members the Applovin adapters call. */
package com.applovin.mediation;

public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
