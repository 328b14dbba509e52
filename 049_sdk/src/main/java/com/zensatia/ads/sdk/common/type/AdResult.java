package com.zensatia.ads.sdk.common.type;

/**
 * The ad server's reply: a result code and, on success, the ad.
 */
public class AdResult {
    /**
     * Maps to the WErrorCode with this server code, and fromServerCode throws for any other.
     */
    public int code;
    public AdResponse data;
}
