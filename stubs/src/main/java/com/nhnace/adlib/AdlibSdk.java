/* Stand-in for the NHN ACE Adlib SDK (com.nhnace.adlib): only the members the Adlib adapter calls. */
package com.nhnace.adlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nhnace.adlib.error.AdlibError;

/**
 * initialize answers on a later main-looper turn: initialised for a non-empty app id, failed
 * otherwise.
 */
public class AdlibSdk {
    private static final AdlibSdkSetting setting = new AdlibSdkSetting();

    public static AdlibSdkSetting getAdlibSdkSetting() {
        return setting;
    }

    public static void initialize(Context context, final String appId, final SdkInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onSdkInitFailed(new AdlibError("missing app id"));
            } else {
                listener.onSdkInitialized(new AdlibSdkConfig());
            }
        });
    }

    public interface SdkInitListener {
        void onSdkInitialized(AdlibSdkConfig config);

        void onSdkInitFailed(AdlibError error);
    }
}
