/*
 * Native ad content; Serializable because it travels inside AdResponse, which is put into an
 * intent.
 */
package com.zensatia.ads.sdk.common.type;

import java.io.Serializable;
import java.util.List;

public class AdResponseNativeAd implements Serializable {
    public List<AssetType> assetTypes;
    public String title;
    public String desc;
    public String cta;
    public String sponsored;
    public String img_icon;
    public String img_main;
    public String optoutimg;
    public String optouturl;
    public String link;
}
