package com.qq.e.comm.managers;

import android.content.Context;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the GDT ad network's SDK entry (an outside ad service, not rebuilt).
 */
public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static String appId;

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (AdNetworkStandIn.start("GDT", appId)) {
            listener.onStartSuccess();
        } else {
            listener.onStartFailed(new IllegalStateException("empty app id"));
        }
    }
}
