/* Stand-in for the MoPub ad SDK (com.mopub): only the members the project calls. */
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.Map;

/**
 * Builds an empty configuration; this stub's builder ignores every argument, whereas MoPub's
 * builder keeps them.
 */
public class SdkConfiguration {

    private SdkConfiguration() {
    }

    public static class Builder {
        public Builder(String adUnitId) {
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            return this;
        }

        public Builder withLegitimateInterestAllowed(boolean allowed) {
            return this;
        }

        public Builder withAdditionalNetwork(String adapterClassName) {
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String adapterClassName, Map<String, String> configuration) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
