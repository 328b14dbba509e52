/*
 * Treats only VISIBLE as on screen, so a change from INVISIBLE to GONE counts as no visibility
 * change.
 */
package com.zensatia.ads.sdk.common.util;

import android.view.View;

public class Visibility {

    public static boolean isScreenVisible(int visibility) {
        return visibility == View.VISIBLE;
    }

    public static boolean hasScreenVisibilityChanged(int oldVisibility, int newVisibility) {
        return isScreenVisible(oldVisibility) != isScreenVisible(newVisibility);
    }
}
