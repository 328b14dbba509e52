/* Stand-in for the Mintegral (Mobvista) ad SDK (com.mintegral.msdk): only the members the adapters call. */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the configuration it was initialised with and the preload requests it was given.
 */
public class MIntegralSDK {
    private Map<String, String> configuration;
    private Map<String, Object> lastPreload;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        this.configuration = configuration;
    }

    public void preload(Map<String, Object> preloadMap) {
        this.lastPreload = preloadMap;
    }
}
