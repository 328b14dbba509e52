/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): only the members the adapters call. */
package com.google.android.gms.ads.admanager;

import android.location.Location;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {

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
