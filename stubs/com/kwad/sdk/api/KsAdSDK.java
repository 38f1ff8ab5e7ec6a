package com.kwad.sdk.api;

import android.content.Context;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the Kuaishou ad network's SDK entry (an outside ad service, not rebuilt).
 */
public class KsAdSDK {

    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void start() {
        if (AdNetworkStandIn.start("KS", config.appId)) {
            config.startCallback.onSuccess();
        } else {
            config.startCallback.onFail(-1, "empty app id");
        }
    }
}
