package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the TouTiao ad network's ad manager (an outside ad service, not rebuilt).
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
