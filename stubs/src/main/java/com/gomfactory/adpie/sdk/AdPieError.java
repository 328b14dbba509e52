/* Stand-in for the AdPie SDK (com.gomfactory.adpie.sdk): only the members the Adpie adapters call. */
package com.gomfactory.adpie.sdk;

public class AdPieError {
    /** The code the stand-in fails a load with when it was given no slot id. */
    static final int NO_SLOT_ID = 1;

    public static String getMessage(int errorCode) {
        return errorCode == NO_SLOT_ID ? "missing slot id" : "error " + errorCode;
    }
}
