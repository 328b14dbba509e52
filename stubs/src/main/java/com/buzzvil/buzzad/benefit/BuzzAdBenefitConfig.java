/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit;

import android.content.Context;

import com.buzzvil.buzzad.benefit.presentation.feed.FeedConfig;

public class BuzzAdBenefitConfig {
    private final String appId;
    private final FeedConfig feedConfig;

    private BuzzAdBenefitConfig(String appId, FeedConfig feedConfig) {
        this.appId = appId;
        this.feedConfig = feedConfig;
    }

    public static class Builder {
        private String appId;
        private FeedConfig feedConfig;

        public Builder(Context context) {
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDefaultFeedConfig(FeedConfig feedConfig) {
            this.feedConfig = feedConfig;
            return this;
        }

        public BuzzAdBenefitConfig build() {
            return new BuzzAdBenefitConfig(appId, feedConfig);
        }
    }
}
