package com.lanvelor.fnsdk.tool.crashcatch2;

/**
 * Static settings of the crash-catch tool, read by FNCrashCatchApplication at start.
 */
public class FNToolConfig {

    /** Whether the crash library shows its crash dialog. */
    public static boolean shouldShowDialog = false;

    /** Test builds write crash logs under the external files directory, others under the files directory. */
    public static boolean isTest = false;
}
