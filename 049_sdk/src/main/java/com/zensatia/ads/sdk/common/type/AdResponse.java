/*
 * Serializable so an interstitial can carry it as an intent extra, read back with
 * getSerializableExtra.
 */
package com.zensatia.ads.sdk.common.type;

import java.io.Serializable;
import java.util.List;

public class AdResponse implements Serializable {
    public String adm;
    public List<String> itrackers;
    public List<String> ctrackers;
    public AdResponseNativeAd nativeAd;
    public ApiType api;
    public boolean video;
}
