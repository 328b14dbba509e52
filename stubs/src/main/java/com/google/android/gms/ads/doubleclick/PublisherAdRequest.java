/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), old doubleclick API: only the members the adapters call. */
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

public class PublisherAdRequest {

    public static class Builder {
        private Location location;

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
