/* Stand-in for the Digital Turbine (Fyber Marketplace) SDK (com.fyber.inneractive.sdk.external): only the members the DigitalTurbine adapter calls. */
package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

/**
 * bindView puts a plain ad view into the given group and reports an impression; a click on that
 * view reports a click.
 */
public class InneractiveAdViewUnitController implements InneractiveUnitController {
    InneractiveAdSpot spot;
    private InneractiveAdViewEventsListener eventsListener;
    private View adView;

    public InneractiveAdViewUnitController() {
    }

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup group) {
        adView = new View(group.getContext());
        adView.setOnClickListener(v -> {
            if (eventsListener != null) {
                eventsListener.onAdClicked(spot);
            }
        });
        group.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (eventsListener != null) {
            eventsListener.onAdImpression(spot);
        }
    }

    public void unbindView(ViewGroup group) {
        if (adView != null) {
            group.removeView(adView);
            adView = null;
        }
    }
}
