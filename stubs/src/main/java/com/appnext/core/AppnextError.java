/* Stand-in for the Appnext SDK (com.appnext): only the members the Appnext adapter calls. */
package com.appnext.core;

public class AppnextError {
    private final String message;

    public AppnextError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AppnextError: " + message;
    }
}
