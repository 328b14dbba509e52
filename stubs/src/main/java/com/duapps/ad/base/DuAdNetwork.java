/* Stand-in for the DU Ad Platform SDK (com.duapps.ad): only the members the Du adapter calls. */
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {
    private static boolean consent;

    public static void setConsentStatus(Context context, boolean status) {
        consent = status;
    }

    public static boolean getConsentStatus(Context context) {
        return consent;
    }

    public static void init(Context context, String configJson) {
    }
}
