/* Stand-in for the Verizon Ads SDK (com.verizon.ads): only the members the VMedia adapter calls. */
package com.verizon.ads;

public class ErrorInfo {
    private final String description;

    public ErrorInfo(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" + description + "}";
    }
}
