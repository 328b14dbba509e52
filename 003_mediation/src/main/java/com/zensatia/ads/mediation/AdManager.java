package com.zensatia.ads.mediation;

import com.zensatia.ads.mediation.common.Config;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    public static class Extras {
        private Map<String, String> mData;

        public Extras(Map<String, String> extras) {
            mData = extras;
        }

        public Map<String, String> getData() {
            return mData;
        }

        public String getValue(String key) {
            return mData.get(key);
        }
    }

    public static class ConfigBuilder {

        private Map<String, String> mExtras;

        public ConfigBuilder() {
            mExtras = new HashMap<String, String>();
        }

        /**
         * A repeated key overwrites the earlier value; the builder keeps one map and passes it to
         * Extras without copying.
         */
        public ConfigBuilder add(String key, String value) {
            mExtras.put(key, value);
            return this;
        }

        public Extras build() {
            return new Extras(mExtras);
        }

    }

    /**
     * Each call gives a fresh, empty builder.
     */
    public static ConfigBuilder newConfigBuilder() {
        return new ConfigBuilder();
    }

    /**
     * A null argument leaves the shared Config extras untouched, so an earlier init call keeps its
     * values.
     */
    public static void init(Extras localExtras) {

        if (localExtras != null) {
            Config conf = Config.getInstance();
            conf.setExtras(localExtras.getData());
        }
    }

    public static void init() {
        init(null);
    }
}
