package com.lanvelor.fnsdk.tool.crashcatch2.core;

/**
 * Answer of a crash log upload: the server's code (0 success) and message.
 */
public interface FNCrashListener {
    void onCallback(int code, String msg);
}
