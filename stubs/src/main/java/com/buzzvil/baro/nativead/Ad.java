/* Stand-in for the Buzzvil Baro native ad SDK (com.buzzvil.baro): only the members the Buzzvil adapter calls. */
package com.buzzvil.baro.nativead;

/** A loaded ad whose assets are made from the placement id it was requested for. */
public class Ad {
    final String title;
    final String description;
    final NativeAdListener listener;
    boolean destroyed;

    Ad(String placementId, NativeAdListener listener) {
        this.title = "Ad of " + placementId;
        this.description = "Description of " + placementId;
        this.listener = listener;
    }

    public String getCallToAction() {
        return "Install";
    }

    public void destroy() {
        destroyed = true;
    }
}
