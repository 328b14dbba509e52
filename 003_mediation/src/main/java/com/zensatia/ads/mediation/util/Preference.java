/*
 * Reads and writes the SDK's typed key-value settings in one private SharedPreferences file,
 * looking the file up through the context on each call; the getters return the given default when
 * the key is absent.
 */
package com.zensatia.ads.mediation.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensatia.ads.mediation.common.Constants;

/**
 * The SDK's stored values, in the SharedPreferences file named Constants.PREF_NAME.
 */
public class Preference {

    /**
     * Android caches the SharedPreferences instance for each name, so repeated lookups reuse the
     * same object.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static long getLongValue(Context context, String key, long defValue) {
        return get(context).getLong(key, defValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a get that follows
     * sees the new value.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }
}
