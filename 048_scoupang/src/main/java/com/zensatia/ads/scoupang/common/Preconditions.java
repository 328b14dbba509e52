package com.zensatia.ads.scoupang.common;

/**
 * Argument and state checks that throw when the condition is false.
 */
public class Preconditions {

    /**
     * Throws without a message, so callers map the exception type to their own error, as
     * DirectAdFetcher does.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
