/* Stand-in for the InMobi ad SDK (com.inmobi): only the members the adapters call. */
package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * init keeps the account id it is given; banners load only after an init with a non-empty one.
 */
public class InMobiSdk {
    private static String accountId;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    public static boolean isSDKInitialized() {
        return !TextUtils.isEmpty(accountId);
    }
}
