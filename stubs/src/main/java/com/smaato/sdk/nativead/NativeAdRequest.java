/* Stand-in for the Smaato SDK (com.smaato.sdk): only the members the Smaato adapters call. */
package com.smaato.sdk.nativead;

public class NativeAdRequest {
    final String adSpaceId;

    private NativeAdRequest(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String adSpaceId;
        private boolean returnUrlsForImageAssets;

        public Builder adSpaceId(String adSpaceId) {
            this.adSpaceId = adSpaceId;
            return this;
        }

        public Builder shouldReturnUrlsForImageAssets(boolean returnUrls) {
            this.returnUrlsForImageAssets = returnUrls;
            return this;
        }

        /**
         * Drops the image-URL flag, which Smaato's SDK uses to return image URLs.
         */
        public NativeAdRequest build() {
            return new NativeAdRequest(adSpaceId);
        }
    }
}
