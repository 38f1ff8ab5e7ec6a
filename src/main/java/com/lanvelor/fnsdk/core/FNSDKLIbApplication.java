package com.lanvelor.fnsdk.core;

import android.app.Application;
import android.content.Context;

/**
 * The channel package's base application; the platform and tool applications extend it.
 */
public class FNSDKLIbApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FNInfo.init(base);
    }
}
