package com.zensatia.ads.mediation.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device helpers shared by the adapters.
 */
public class DeviceUtil {

    /**
     * Parses "WxH" into a point with the numbers unchanged, or null when it cannot be parsed.
     */
    public static Point parseSize(String size) {
        // Null or empty input returns null.
        if (TextUtils.isEmpty(size)) {
            return null;
        }
        // Lowercasing lets "320X50" parse; a trailing "x", as in "320x", leaves one part after
        // split drops the empty tail, so it fails the length check.
        String[] parts = size.trim().toLowerCase().split("x");
        if (parts.length != 2) {
            return null;
        }
        try {
            // Signs are accepted, so "-1x50" gives (-1, 50); an empty side such as "x50" throws
            // and returns null.
            return new Point(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The same parse; mode 1 turns both values from dp into pixels, mode 0 keeps them in dp.
     */
    public static Point parseSize(Context context, String size, int mode) {
        Point point = parseSize(size);
        // Any mode other than 1 leaves the values in dp.
        if (point != null && mode == 1) {
            // Truncated: 50 dp at density 2.75 is 137.5, stored as 137.
            point.set((int) pxFromDP(context, point.x), (int) pxFromDP(context, point.y));
        }
        return point;
    }

    public static float pxFromDP(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The last known location, or null without a location permission or a fix.
     */
    public static Location getLocation(Context context) {
        try {
            // Without either permission the lookup is skipped, because getLastKnownLocation throws
            // a SecurityException otherwise.
            if (!checkLocationPermission(context)) {
                return null;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // Only enabled providers are asked.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by getTime wins across providers; providers with no fix are
                // skipped.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean checkLocationPermission(Context context) {
        // Either permission is enough, so a coarse fix can be returned.
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The device's ANDROID_ID, or "" when it has none.
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * A flag string: "true" (any case) or "1".
     */
    public static boolean isTrue(String value) {
        // The value is not trimmed: " true" is false, and so is null.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * Opens the URL in the browser; a null URL or a failure is ignored.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A new task is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags 0: this only checks that the package exists.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
