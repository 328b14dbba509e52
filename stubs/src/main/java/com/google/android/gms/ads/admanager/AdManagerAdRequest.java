/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): only the members the adapters call. */
package com.google.android.gms.ads.admanager;

import android.location.Location;

public class AdManagerAdRequest {

    public static class Builder {
        private Location location;

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
