/*
 * Picks the ad server host and API base URL, and holds fixed strings for the HTML markup style and
 * OM SDK session setup. DEV_MODE is a compile-time false, so getServerHost returns SERVER_HOST and
 * getAPIBaseURL returns that host plus "/api/v1".
 */
package com.zensatia.ads.sdk.common;

public class Config {

    public static final boolean DEV_MODE = false;
    public static final String DEV_SERVER_HOST = "http://sspdev.adserver.example";
    public static final String SERVER_HOST = "https://ssp.adserver.example";

    public static String getServerHost() {
        return DEV_MODE ? Config.DEV_SERVER_HOST : Config.SERVER_HOST;
    }

    public static String getAPIBaseURL() {
        String host = getServerHost();
        return host + "/api/v1";
    }

    /**
     * A style block that stretches html and body to the full size of the view, with zero margin
     * and padding.
     */
    public static final String ADM_STYLE_PREFIX = "<style type='text/css'>\n" +
            "html, body {\n" +
            "    width:100%;\n" +
            "    height: 100%;\n" +
            "    margin: 0px;\n" +
            "    padding: 0px;\n" +
            "}\n" +
            "</style>";

    public static final String OMSDK_PARTNER_NAME = "Sampleads";
    public static final String OMSDK_VENDOR_KEY = "iabtechlab.com-omid";
    public static final String OMSDK_VERIFICATION_PARAMETERS = "http://omid-android-reference-app/sendMessage?msg=";
    public static final String OMSDK_VERIFICATION_URL = "https://s3-us-west-2.amazonaws.com/omsdk-files/compliance-js/omid-validation-verification-script-v1.js";
    public static final String OMSDK_VALIDATION_SCRIPT_URL = "complianceomsdk.iabtechlab.com";
    /**
     * Set to the same value as OMSDK_VALIDATION_SCRIPT_URL, so the override changes nothing as
     * written.
     */
    public static final String OMSDK_VALIDATION_SCRIPT_URL_OVERRIDE = OMSDK_VALIDATION_SCRIPT_URL;

}
