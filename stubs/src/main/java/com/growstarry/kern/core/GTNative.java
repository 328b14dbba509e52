/* Stand-in for the Yeahmobi (GrowsTarry) ad SDK (com.growstarry.kern): only the members the Yeahmobi adapters call. */
package com.growstarry.kern.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.growstarry.kern.callback.AdEventListener;

/**
 * One ad: a plain view for a banner, or the handle of a preloaded interstitial. A click on it
 * reports clicked.
 */
public class GTNative extends FrameLayout {
    final String slotId;
    final String errorsMsg;
    final AdEventListener listener;
    boolean closed;

    GTNative(Context context, String slotId, String errorsMsg, AdEventListener listener) {
        super(context);
        this.slotId = slotId;
        this.errorsMsg = errorsMsg;
        this.listener = listener;
        setOnClickListener(v -> listener.onAdClicked(this));
    }

    public String getErrorsMsg() {
        return errorsMsg;
    }

    /** Closes a shown interstitial: reports closed once. */
    public void closeAdsInterstitial() {
        if (!closed) {
            closed = true;
            listener.onAdClosed(this);
        }
    }
}
