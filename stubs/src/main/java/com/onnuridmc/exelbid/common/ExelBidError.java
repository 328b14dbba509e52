/* Stand-in for the ExelBid (Onnuri) ad SDK (com.onnuridmc.exelbid): only the members the Onnuri adapters call. */
package com.onnuridmc.exelbid.common;

public class ExelBidError {
    private final String message;

    public ExelBidError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
