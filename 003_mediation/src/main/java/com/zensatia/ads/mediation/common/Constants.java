/*
 * Shared constants for the mediation SDK: preference key prefixes, adapter naming strings, the
 * config endpoint, Handler message codes for adapters and network results, timeouts and scheduling
 * intervals.
 */
package com.zensatia.ads.mediation.common;

public class Constants {

    /*************************************************************************************************
     * SDK Setting
     *************************************************************************************************/
    public static final String LOG_TAG_NAME = "AdManager_SDK";
    public static final String SDK_VERSION = "1.0.0";

    /*************************************************************************************************
     * Common Setting
     *************************************************************************************************/
    public static final String PREF_NAME = "com.zensatia.ads.mediation";
    /**
     * Both prefixes are followed by the app ID, so app ID abc gives app_config_time_abc. Config
     * stores the fetched response under the data key and the epoch milliseconds of the last
     * request under the time key.
     */
    public static final String PREF_APP_CONFIG_DATA_KEY = "app_config_data_";
    public static final String PREF_APP_CONFIG_TIME_KEY = "app_config_time_";

    public static final String ADAPTER_DEFAULT_PATH = "com.zensatia.ads.mediation.adapter";
    public static final String ADAPTER_BANNER_SUFFIX_STRING = "AdView";
    public static final String ADAPTER_INTERS_SUFFIX_STRING = "Interstitial";

    /*************************************************************************************************
     * Remote Server Interfaces
     *************************************************************************************************/
    public static final String CONFIG_API_URL = "https://ads.mediation-host.example/mediation/config";

    /*************************************************************************************************
     * AD MEDIATION Setting
     *************************************************************************************************/
    public static final int BANNER_BRING_TO_FRONT = 0;
    /**
     * Banner message codes sent in Message.what by BaseAdView, with BRING_TO_FRONT as 0. They
     * overlap the interstitial codes below, such as 1 for both successes, so a receiver must know
     * which kind of adapter it is listening to.
     */
    public static final int BANNER_FAILURE = -1;
    public static final int BANNER_SUCCESS = 1;
    public static final int BANNER_CLICKED = 2;
    public static final int BANNER_REWARDED = 3;

    public static final int INTERSTITIAL_FAILURE = -1;
    public static final int INTERSTITIAL_SUCCESS = 1;
    public static final int INTERSTITIAL_SHOWN = 2;
    public static final int INTERSTITIAL_DISMISSED = 3;
    public static final int INTERSTITIAL_CLICKED = 4;

    public static final boolean IS_DEBUG = true;

    /*************************************************************************************************
     * Connectivity Manager Setting
     *************************************************************************************************/
    public static final int HTTP_CONNECTION_TIMEOUT = 2000;
    public static final int HTTP_READ_TIMEOUT = 4000;

    public static final int NETWORK_SERVICE_TIMEOUT = 3000;

    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    /**
     * HTTP_OK matches the HTTP status 200, while HTTP_ERROR is -1, outside any HTTP status, so the
     * two cannot collide in Config's handler.
     */
    public static final int HTTP_OK = 200;
    public static final int HTTP_ERROR = -1;

    /*************************************************************************************************
     * SLOT Mng Setting
     *************************************************************************************************/
    public static final int BANNER_REST_TIME = 15000; // 15sec

    public static final int SLOT_BANNER_TYPE = 1;
    public static final int SLOT_INTERSTITIAL_TYPE = 2;

    /**
     * 3,600,000 milliseconds; Config uses it both as the Timer period and to work out how much of
     * the current hour is left since the last stored request.
     */
    public static final long CONFIG_SERVER_INTERVAL = 60 * 60 * 1000L; // 60min
}
