package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TouTiao ad network's start settings (an outside ad service, not rebuilt).
 */
public class TTAdConfig {

    String appId;

    /**
     * Only appId is kept in this stub; the real config keeps every setting given to its builder.
     */
    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
