/* Stand-in for the Buzzvil Baro native ad SDK (com.buzzvil.baro): only the members the Buzzvil adapter calls. */
package com.buzzvil.baro.nativead;

/** The view ids that an ad's assets go in. */
public class AssetBinder {
    final int titleId;
    final int descriptionId;

    private AssetBinder(Builder b) {
        titleId = b.titleId;
        descriptionId = b.descriptionId;
    }

    public static class Builder {
        private int titleId;
        private int descriptionId;

        public Builder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public Builder setIconImageId(int id) {
            return this;
        }

        public Builder setCallToActionId(int id) {
            return this;
        }

        public Builder setSponsoredId(int id) {
            return this;
        }

        public Builder setCoverMediaId(int id) {
            return this;
        }

        public Builder setDescriptionId(int id) {
            descriptionId = id;
            return this;
        }

        public AssetBinder build() {
            return new AssetBinder(this);
        }
    }
}
