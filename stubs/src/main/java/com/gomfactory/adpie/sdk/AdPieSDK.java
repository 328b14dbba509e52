/* Stand-in for the AdPie SDK (com.gomfactory.adpie.sdk): only the members the Adpie adapters call. */
package com.gomfactory.adpie.sdk;

import android.content.Context;

public class AdPieSDK {
    private static final AdPieSDK instance = new AdPieSDK();
    private boolean initialized;

    public static AdPieSDK getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Context context, String appId) {
        initialized = true;
    }
}
