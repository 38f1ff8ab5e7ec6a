package com.elvatix.adunion;

import android.content.Context;

import com.elvatix.adunion.core.AdUnionSdk;
import com.elvatix.adunion.listener.OnAuInitListener;

/**
 * The ad union's public entry: the game starts it once with its app id.
 */
public class AdUnionSDK {

    public static void init(Context context, String appId, OnAuInitListener listener) {
        AdUnionSdk.init(context, appId, listener);
    }
}
