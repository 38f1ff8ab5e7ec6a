package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * A set of named functions that SsjjFNSDK routes the game's calls to.
 */
public abstract class SsjjFNSpecialAdapter {

    public abstract void init(Activity activity, SsjjFNAdapter adapter);

    public abstract boolean isSurportApi(String funcName);

    public abstract void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener);
}
