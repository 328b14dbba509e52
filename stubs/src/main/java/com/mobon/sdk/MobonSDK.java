/* Stand-in for the Mobon (Enliple) ad SDK (com.mobon.sdk): only the members the Enliple adapters call. */
package com.mobon.sdk;

import android.content.Context;

public class MobonSDK {
    private final String appId;

    public MobonSDK(Context context, String appId) {
        this.appId = appId;
    }
}
