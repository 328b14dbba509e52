/* Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk): only the members the Pubmatic adapter calls. */
package com.pubmatic.sdk.common.models;

import android.location.Location;

public class POBLocation {
    public POBLocation(Location location) {
    }
}
