/*
 * String check used by the SDK: not null and at least one character.
 */
package com.zensatia.ads.scoupang.util;

public class ObjectUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
