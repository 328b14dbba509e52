/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit.presentation.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A plain text view; the binder puts the ad's call to action in it. */
public class DefaultCtaView extends TextView {
    public DefaultCtaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
