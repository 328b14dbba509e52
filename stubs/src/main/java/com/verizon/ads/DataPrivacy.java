/* Stand-in for the Verizon Ads SDK (com.verizon.ads): only the members the VMedia adapter calls. */
package com.verizon.ads;

public class DataPrivacy {
    private final boolean coppaApplies;
    private final boolean locationUserAuthorized;

    private DataPrivacy(boolean coppaApplies, boolean locationUserAuthorized) {
        this.coppaApplies = coppaApplies;
        this.locationUserAuthorized = locationUserAuthorized;
    }

    public static class Builder {
        private boolean coppaApplies;
        private boolean locationUserAuthorized;

        public Builder setCoppaApplies(boolean applies) {
            coppaApplies = applies;
            return this;
        }

        public Builder setLocationUserAuthorized(boolean authorized) {
            locationUserAuthorized = authorized;
            return this;
        }

        public DataPrivacy build() {
            return new DataPrivacy(coppaApplies, locationUserAuthorized);
        }
    }
}
