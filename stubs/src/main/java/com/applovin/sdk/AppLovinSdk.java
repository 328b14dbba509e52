/* Stand-in for the AppLovin MAX SDK (com.applovin): only the members the Applovin adapters call. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** One instance per process; initialisation reports done on a later main-looper turn. */
public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        handler.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
