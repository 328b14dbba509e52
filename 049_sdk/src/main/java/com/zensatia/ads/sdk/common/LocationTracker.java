/*
 * Keeps the application context from init() and, on each getSharedLocation() call, picks the
 * newest cached fix among the enabled providers; no new fix is requested.
 */
package com.zensatia.ads.sdk.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The newest last-known fix of the enabled providers, or null without a fix or permission.
 */
public class LocationTracker {
    private static Context s_context;

    public static void init(Context context) {
        s_context = context.getApplicationContext();
    }

    public static Location getSharedLocation() {
        if (s_context == null) {
            return null;
        }
        LocationManager lm = (LocationManager) s_context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                // Only a strictly newer fix replaces the current one, so with equal times the
                // provider listed first wins.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Missing location permission surfaces here and gives null, the same as having no fix.
            return null;
        }
        return best;
    }
}
