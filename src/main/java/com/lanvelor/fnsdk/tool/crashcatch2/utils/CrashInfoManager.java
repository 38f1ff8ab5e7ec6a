package com.lanvelor.fnsdk.tool.crashcatch2.utils;

/**
 * Keeps the stack trace of the crash being reported, taken when its log file is read for upload.
 */
public class CrashInfoManager {

    private static final CrashInfoManager INSTANCE = new CrashInfoManager();

    private String stackTrace = "";

    public static CrashInfoManager getInstance() {
        return INSTANCE;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
