/* Stand-in for the AdColony SDK (com.adcolony.sdk): only the members the AdColony adapters call. */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain view for one filled zone; performClick reports a click to its listener. */
public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context, final AdColonyAdViewListener listener) {
        super(context);
        setOnClickListener(v -> listener.onClicked(this));
    }

    public void destroy() {
        setOnClickListener(null);
    }
}
