/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit.presentation.feed.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain layout that holds the unit id of the feed it leads to. */
public class NativeToFeedLayout extends FrameLayout {
    private String nativeUnitId;

    public NativeToFeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeUnitId(String unitId) {
        this.nativeUnitId = unitId;
    }
}
