/*
 * Throws IllegalStateException, with no message, whenever the given expression is false.
 */
package com.zensatia.ads.gmarket.common;

public class Preconditions {
    public static void checkState(boolean expression) {
        if (!expression)
            throw new IllegalStateException();
    }
}
