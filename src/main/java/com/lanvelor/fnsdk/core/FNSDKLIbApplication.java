package com.lanvelor.fnsdk.core;

import android.app.Application;

/**
 * The channel package's base application; the platform and tool applications extend it.
 */
public class FNSDKLIbApplication extends Application {
}
