/*
 * Stand-in for MoPub's com.mopub.common.SdkConfiguration: the ad unit the SDK starts with and the settings handed to
 * mediated networks. No ad is served, so the stand-in has no use for them.
 */
package com.mopub.common;

import java.util.Map;

public final class SdkConfiguration {
    private SdkConfiguration() {
    }

    public static final class Builder {
        public Builder(String adUnitId) {
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> configuration) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
