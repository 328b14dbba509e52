/* Stand-in for the Vungle SDK (com.vungle.warren): only the members the Vungle adapter calls. */
package com.vungle.warren.error;

public class VungleException extends Exception {
    /**
     * The SDK's exception takes an int code, not a message.
     */
    public VungleException(String message) {
        super(message);
    }
}
