/*
 * Names the string keys under which an AdResponse, a creative orientation and a broadcast
 * identifier are stored and looked up.
 */
package com.zensatia.ads.sdk.common;

public class DataKeys {

    public static final String BROADCAST_IDENTIFIER_KEY = "broadcastIdentifier";

    /**
     * Serializable {@link com.zensatia.ads.sdk.common.type.AdResponse} instance.
     */
    public static final String AD_RESPONSE_KEY = "adResponse";

    /**
     * {@link com.zensatia.ads.sdk.common.type.CreativeOrientation} instance
     */
    public static final String CREATIVE_ORIENTATION_KEY = "creativeOrientation";

}
