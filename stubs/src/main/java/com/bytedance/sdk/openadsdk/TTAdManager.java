/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): only the members the Pangle adapters call. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    /**
     * A fixed string here; Pangle returns its own version.
     */
    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
