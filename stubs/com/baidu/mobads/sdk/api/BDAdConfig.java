package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the Baidu ad network's start settings and entry (an outside ad service, not rebuilt).
 */
public class BDAdConfig {

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private String appsid;
    private BDAdInitListener initListener;

    /**
     * Success here hangs only on AdNetworkStandIn.start with the appsid; the app name, dialog
     * params, debug flag and WeChat id given to the builder are all dropped.
     */
    public void init() {
        if (AdNetworkStandIn.start("BAIDU", appsid)) {
            initListener.success();
        } else {
            initListener.fail();
        }
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setWXAppid(String wxAppId) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            config.initListener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
