/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit.presentation.feed;

public class FeedConfig {
    private final String unitId;

    private FeedConfig(String unitId) {
        this.unitId = unitId;
    }

    public static class Builder {
        private final String unitId;

        public Builder(String unitId) {
            this.unitId = unitId;
        }

        public Builder feedHeaderViewAdapterClass(Class<?> adapterClass) {
            return this;
        }

        public FeedConfig build() {
            return new FeedConfig(unitId);
        }
    }
}
