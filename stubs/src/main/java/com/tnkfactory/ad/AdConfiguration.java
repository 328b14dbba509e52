/* Stand-in for the Tnk ad SDK (com.tnkfactory.ad): only the members the Tnk adapters call. */
package com.tnkfactory.ad;

import android.content.Context;

public class AdConfiguration {
    private static String publisherId;

    public static void setPublisherId(Context context, String id) {
        publisherId = id;
    }
}
