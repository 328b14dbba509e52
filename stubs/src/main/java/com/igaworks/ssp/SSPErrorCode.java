/* Stand-in for the Adpopcorn SSP SDK (com.igaworks.ssp): only the members the Adpopcorn adapter calls. */
package com.igaworks.ssp;

public class SSPErrorCode {
    private final String message;

    public SSPErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SSPErrorCode: " + message;
    }
}
