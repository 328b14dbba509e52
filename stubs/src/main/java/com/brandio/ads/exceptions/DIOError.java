/* Stand-in for the Display.io SDK (com.brandio.ads): only the members the DisplayIO adapter calls. */
package com.brandio.ads.exceptions;

public class DIOError extends Exception {
    public DIOError(String message) {
        super(message);
    }
}
