/*
 * Holds per-network mediation settings in a static map and starts the MoPub SDK once with them.
 * Settings must be registered through setMediatedNetworkConfiguration before the first successful
 * initializeSdk. Later calls return early once the SDK reports itself initialized, so settings
 * registered after that are never applied.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MopubAdapterConfiguration {
    private static final String TAG = "MopubAdapterConfig";
    /**
     * Keyed by adapter name; registering the same name again replaces its settings.
     */
    private static final HashMap<String, Map<String, String>> mediatedNetworkConfiguration = new HashMap<String, Map<String, String>>();

    public static void setMediatedNetworkConfiguration(String adapter, Map<String, String> conf) {
        mediatedNetworkConfiguration.put(adapter, conf);
    }

    /**
     * Called from the banner and native views' onCreated with their ad unit id. An empty id skips
     * setup without error, and any exception is printed and swallowed.
     */
    static void initializeSdk(Context context, String unitId) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                Log.v(TAG, "initializeSdk: unit id is empty");
                return;
            }
            if (MoPub.isSdkInitialized()) {
                Log.v(TAG, "initializeSdk: already initialized");
                return;
            }
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder(unitId)
                    .withLogLevel(MoPubLog.LogLevel.DEBUG)
                    .withLegitimateInterestAllowed(false);

            // Every registered network with settings is both added as an additional network and
            // given its configuration on the same builder.
            if (!mediatedNetworkConfiguration.isEmpty()) {
                Set<String> set = mediatedNetworkConfiguration.keySet();
                for (String adapter : set) {
                    Map<String, String> conf = mediatedNetworkConfiguration.get(adapter);
                    // Entries with a null settings map are skipped, so that network is neither
                    // added nor configured.
                    if (null != conf) {
                        builder.withAdditionalNetwork(adapter);
                        builder.withMediatedNetworkConfiguration(adapter, conf);
                    }
                }
            }

            MoPub.initializeSdk(context,
                    builder.build(),

                    new SdkInitializationListener() {

                        @Override
                        public void onInitializationFinished() {
                            Log.v(TAG, "onInitializationFinished");
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
