package com.zensatia.ads.sdk.common.util;

import java.util.Collection;

/**
 * Null-safe emptiness check used by the SDK's callers in place of separate null and length tests.
 */
public class ObjectUtil {

    /**
     * False for null, an empty string and an empty collection.
     */
    public static boolean isNotEmpty(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() > 0;
        }
        if (o instanceof Collection) {
            return !((Collection<?>) o).isEmpty();
        }
        // Any other object counts as not empty, including an empty array or map.
        return true;
    }
}
