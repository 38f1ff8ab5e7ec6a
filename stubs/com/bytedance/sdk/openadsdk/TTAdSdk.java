package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the TouTiao ad network's SDK entry (an outside ad service, not rebuilt).
 */
public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /**
     * Only the config is stored; the context goes unused, unlike the real init, which sets the SDK
     * up.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (AdNetworkStandIn.start("TT", config.appId)) {
            callback.success();
        } else {
            callback.fail(-1, "empty app id");
        }
    }
}
