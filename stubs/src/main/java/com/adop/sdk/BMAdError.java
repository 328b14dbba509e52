/* Stand-in for the Bidmad (ADOP) ad SDK (ad.helper.openbidding, com.adop.sdk): only the members the Bidmad adapters call. */
package com.adop.sdk;

public class BMAdError {
    private final String msg;

    public BMAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
