package com.zensatia.ads.scoupang.common;

import android.view.View;

/**
 * Helpers for View visibility values.
 */
public class Visibility {

    /**
     * Only VISIBLE counts; INVISIBLE and GONE are both hidden.
     */
    public static boolean isScreenVisible(int visibility) {
        return visibility == View.VISIBLE;
    }

    /**
     * True when one value is visible and the other is not.
     */
    public static boolean hasScreenVisibilityChanged(int oldVisibility, int newVisibility) {
        // A change between INVISIBLE and GONE therefore does not count.
        return isScreenVisible(oldVisibility) != isScreenVisible(newVisibility);
    }
}
