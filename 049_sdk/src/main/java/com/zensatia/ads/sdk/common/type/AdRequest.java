/*
 * Holds the fields of one ad request; asMap() turns them into the parameter map, keyed by field
 * name.
 */
package com.zensatia.ads.sdk.common.type;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad request. Each field that is set is sent under its own name.
 */
public class AdRequest {
    /**
     * Primitive fields are boxed by field.get and so are never null: reqId, test and dnt are
     * always in the map, for example reqId 0 and test false. Unset Integer and Float fields such
     * as age or lat are left out.
     */
    public int reqId;
    public String requestedFrom;
    public PlatformType ptype;
    public String appId;
    public String unitId;
    public String appversion;
    public String sdkversion;
    public AdType adType;
    public boolean test;
    public String ua;
    public OsType os;
    public String osv;
    public String udid;
    public DeviceType dtype;
    public String vendor;
    public String model;
    public String language;
    public String country;
    public int dnt;
    public String carrier;
    public String connectionType;
    public List<AssetType> assetTypes;
    public List<ApiType> supportedApis;

    // targeting
    public Gender gender;
    public Integer yearOfBirth;
    public Integer age;
    public String keyword;

    // location
    public Float lat;
    public Float lon;
    public String zip;
    public String city;
    public String region;

    public Map<String, Object> asMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Map order follows getFields(), which Java does not promise matches declaration order.
        for (Field field : AdRequest.class.getFields()) {
            try {
                Object value = field.get(this);
                if (value != null) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
            }
        }
        return map;
    }
}
