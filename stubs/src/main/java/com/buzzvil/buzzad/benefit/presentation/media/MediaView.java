/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit.presentation.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
