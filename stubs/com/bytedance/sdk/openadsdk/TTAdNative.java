package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the TouTiao ad network's ad loader (an outside ad service, not rebuilt): each load
 * answers on the main looper through AdNetworkStandIn.
 */
public class TTAdNative {

    final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }
}
