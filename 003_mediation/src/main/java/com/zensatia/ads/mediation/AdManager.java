/*
 * Static entry point for app-wide setup. ConfigBuilder collects key/value pairs into an Extras
 * wrapper, and init(Extras) passes that map to Config.setExtras. The banner and interstitial
 * managers later read Config.getExtras() as each AdContext's local extras. initAdapter keeps a
 * process-wide set of adapter classes so that each class's static onInit hook runs at most once.
 */
package com.zensatia.ads.mediation;

import android.content.Context;

import com.zensatia.ads.mediation.common.Config;
import com.zensatia.ads.mediation.util.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdManager {
    private static boolean sMediationTracker;
    private static final Set<Class<?>> sInitializedAdapters = new HashSet<Class<?>>();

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
         * HashMap put, so a repeated key keeps only the last value given.
         */
        public ConfigBuilder add(String key, String value) {
            mExtras.put(key, value);
            return this;
        }

        /**
         * Wraps the builder's own map rather than a copy, so later add() calls also show in an
         * Extras already built.
         */
        public Extras build() {
            return new Extras(mExtras);
        }

    }

    public static ConfigBuilder newConfigBuilder() {
        return new ConfigBuilder();
    }

    /**
     * A null argument leaves Config untouched, which makes the no-argument init() do nothing.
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

    public static void enableMediationTracker(boolean enable) {
        sMediationTracker = enable;
    }

    /**
     * Calls the adapter class's static onInit(Context, AdContext), where it declares one, the
     * first time the class is used in this process.
     */
    static void initAdapter(Class<?> adapterClass, Context context, AdContext adctx) {
        // The class is recorded before onInit runs. Concurrent callers therefore never both invoke
        // it, and an onInit that throws is not retried.
        synchronized (sInitializedAdapters) {
            if (!sInitializedAdapters.add(adapterClass)) {
                return;
            }
        }
        try {
            // getMethod finds only public methods. invoke with a null receiver needs a static
            // method; an instance method throws, and the catch below logs it.
            Method onInit = adapterClass.getMethod("onInit", Context.class, AdContext.class);
            onInit.invoke(null, context, adctx);
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            LogUtil.getInstance().printError(e);
        }
    }
}
