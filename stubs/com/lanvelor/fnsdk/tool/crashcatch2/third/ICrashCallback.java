package com.lanvelor.fnsdk.tool.crashcatch2.third;

/**
 * Stand-in for the vendored crash library's callback (see CrashCatch).
 */
public interface ICrashCallback {

    /**
     * Called on the crashing thread once the crash is recorded.
     *
     * @param logPath   the log file of the crash, null when it could not be written
     * @param emergency true when the log file could not be written
     */
    void onCrash(String logPath, boolean emergency) throws Exception;
}
