/*
 * Initializes the Criteo SDK once per process. The method is synchronized and guarded by a static
 * flag, so the banner and interstitial adapters can both call it repeatedly.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.criteo.publisher.Criteo;

public class CriteoInitializer {
    private static boolean s_initialized = false;
    public synchronized static void init(Context context, String pub) {
        // A null or empty publisher id returns early without setting the flag.
        if (TextUtils.isEmpty(pub)) {
            return;
        }
        if (s_initialized) {
            return;
        }
        try {
            // If the builder throws, the flag stays false and the next call tries again.
            new Criteo.Builder((Application) context.getApplicationContext(), pub)
                    .debugLogsEnabled(true)
                    .init();
            s_initialized = true;
        } catch(Exception ex) {
        }
    }
}
