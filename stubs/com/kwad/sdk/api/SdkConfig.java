/*
 * The Builder fills one SdkConfig; only appId and the start callback are kept, and the other
 * settings are dropped.
 */
package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad network's start settings (an outside ad service, not rebuilt).
 */
public class SdkConfig {

    String appId;
    KsInitCallback startCallback;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            config.startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
