/* Stand-in for the Tnk ad SDK (com.tnkfactory.ad): only the members the Tnk adapters call. */
package com.tnkfactory.ad;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
