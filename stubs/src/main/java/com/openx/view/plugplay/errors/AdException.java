/* Stand-in for the OpenX ad SDK (com.openx.view.plugplay): only the members the OpenX adapter calls. */
package com.openx.view.plugplay.errors;

public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
