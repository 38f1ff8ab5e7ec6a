/*
 * Logs crash-tool messages at info level under one fixed tag.
 */
package com.lanvelor.fnsdk.tool.crashcatch2.utils;

import android.util.Log;

public class CrashLog {

    private static final String TAG = "fnsdk_crash";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
