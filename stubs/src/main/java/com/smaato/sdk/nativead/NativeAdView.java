/* Stand-in for the Smaato SDK (com.smaato.sdk): only the members the Smaato adapters call. */
package com.smaato.sdk.nativead;

import android.view.View;
import android.widget.TextView;

/** The views a renderer fills; a null one is left out. */
public interface NativeAdView {
    TextView titleView();

    TextView textView();

    TextView sponsoredView();

    TextView ctaView();

    View iconView();

    View mediaView();

    View richMediaView();

    View ratingView();

    View privacyView();
}
