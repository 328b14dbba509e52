/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): only the members the Amazon adapter calls. */
package com.amazon.device.ads;

public class AdTargetingOptions {
    private boolean geoLocation;

    public AdTargetingOptions enableGeoLocation(boolean enable) {
        geoLocation = enable;
        return this;
    }
}
