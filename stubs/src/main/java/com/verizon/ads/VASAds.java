/* Stand-in for the Verizon Ads SDK (com.verizon.ads): only the members the VMedia adapter calls. */
package com.verizon.ads;

import android.app.Application;

public class VASAds {
    private static int logLevel;
    private static String siteId;
    private static DataPrivacy dataPrivacy;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void initialize(Application application, String id) {
        siteId = id;
    }

    public static void setDataPrivacy(DataPrivacy privacy) {
        dataPrivacy = privacy;
    }
}
