/*
 * Installs crash catching for Java crashes, native crashes and ANRs when the application's base
 * context is attached, and reports each captured crash. attachBaseContext builds one callback
 * shared by all three kinds and configures CrashCatch with a log directory chosen by test mode. It
 * then clears the game crash log and starts the log reporting manager. On a crash the callback
 * uploads the log file and waits up to five seconds for the upload listener to set uploadFinished.
 * It then sends an "fncrash" event built from the static errorMessage and reportResult and the
 * listener's code and message, all of which each crash overwrites.
 */
package com.lanvelor.fnsdk.tool.crashcatch2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvelor.fnsdk.tool.crashcatch2.core.FNCrashListener;
import com.lanvelor.fnsdk.tool.crashcatch2.core.FNUploadManager;
import com.lanvelor.fnsdk.tool.crashcatch2.core.InvokeYDLogManager;
import com.lanvelor.fnsdk.tool.crashcatch2.third.CrashCatch;
import com.lanvelor.fnsdk.tool.crashcatch2.third.ICrashCallback;
import com.lanvelor.fnsdk.tool.crashcatch2.utils.CrashInfoManager;
import com.lanvelor.fnsdk.tool.crashcatch2.utils.CrashLog;
import com.lanvelor.fnsdk.tool.crashcatch2.utils.CrashUtil;
import com.lanvelor.fnsdk.tool.hezi_adv.FNAdvHeziApplication;

import java.io.File;

public class FNCrashCatchApplication extends FNAdvHeziApplication {
    /**
     * Starts as "timeout". If an upload has not answered when the wait ends, the report carries
     * whatever value is left here.
     */
    public static String errorMessage = "timeout";

    public static String reportResult = "report_fail";

    public static String getErrorMessage() {
        return errorMessage;
    }

    public static String setErrorMessage(String message) {
        errorMessage = message;
        return message;
    }

    public boolean mainProcess;

    public static boolean isMainProcess(FNCrashCatchApplication app) {
        return app.mainProcess;
    }

    public boolean uploadFinished = false;

    /**
     * Returns the value it sets, like the static setters for the message and the result.
     */
    public static boolean setUploadFinished(FNCrashCatchApplication app, boolean finished) {
        app.uploadFinished = finished;
        return finished;
    }

    public static String getReportResult() {
        return reportResult;
    }

    public static String setReportResult(String result) {
        reportResult = result;
        return result;
    }

    public static boolean isUploadFinished(FNCrashCatchApplication app) {
        return app.uploadFinished;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // A two-slot array holds the failure code and message, because the anonymous listener
        // cannot assign to this method's local variables. It is created once, so every crash in
        // the process shares it.
        final String[] result = {"", ""};
        /*
         * Java、Native 和 ANR 崩溃回调：上报崩溃日志文件并发送打点
         */
        ICrashCallback crashCallback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, boolean emergency) {
                CrashLog.i("shouldShowDialog: " + FNToolConfig.shouldShowDialog + " isMainProcess: " + isMainProcess(FNCrashCatchApplication.this));
                long start = System.currentTimeMillis();
                // Reset before uploading so that a true left by an earlier crash does not end the
                // wait at once.
                setUploadFinished(FNCrashCatchApplication.this, false);
                // On code 0 the uploaded log file at logPath is deleted, and the error message is
                // cleared so err_msg is left out of the report.
                FNUploadManager.uploadLogFile(CrashUtil.getCurBaseInfo(), logPath, false, new FNCrashListener() {
                    @Override
                    public void onCallback(int code, String msg) {
                        CrashLog.i("上报回调 code: " + code + "msg: " + msg);
                        if (code == 0) {
                            File logFile = new File(logPath);
                            if (logFile.exists()) {
                                CrashLog.i(logFile.getName() + " is delete? " + logFile.delete());
                            }
                            setErrorMessage("");
                            setReportResult("report_succ");
                        } else {
                            setErrorMessage("fail");
                            // For example, code 500 with msg "bad gateway" adds ret_code:500 and
                            // ret_msg:bad gateway to the report.
                            result[0] = code + "";
                            result[1] = msg;
                            setReportResult("report_fail");
                        }
                        // Set last; the loop below stops waiting once this is true.
                        setUploadFinished(FNCrashCatchApplication.this, true);
                    }
                });
                //同步等待上报完成，最多 5 秒
                while (!isUploadFinished(FNCrashCatchApplication.this) && (System.currentTimeMillis() - start < 5000));

                // Fields are joined by "|". A successful upload yields
                // rid:<rid>|stacktrace:<trace>, and a failed one yields
                // rid:<rid>|err_msg:fail|ret_code:<code>|ret_msg:<msg>|stacktrace:<trace>.
                // ret_code and ret_msg appear only alongside a non-empty err_msg.
                StringBuffer errorMessageSB = new StringBuffer("");
                errorMessageSB.append("rid:");
                errorMessageSB.append(CrashUtil.getChannelEnvField("rid"));
                if (!TextUtils.isEmpty(getErrorMessage())) {
                    errorMessageSB.append("|");
                    errorMessageSB.append("err_msg:");
                    errorMessageSB.append(getErrorMessage());
                    if (!TextUtils.isEmpty(result[0])) {
                        errorMessageSB.append("|");
                        errorMessageSB.append("ret_code:");
                        errorMessageSB.append(result[0]);
                    }
                    if (!TextUtils.isEmpty(result[1])) {
                        errorMessageSB.append("|");
                        errorMessageSB.append("ret_msg:");
                        errorMessageSB.append(result[1]);
                    }
                }
                errorMessageSB.append("|");
                errorMessageSB.append("stacktrace:");
                errorMessageSB.append(CrashInfoManager.getInstance().getStackTrace());
                // reportResult is report_succ or report_fail from the listener, or its earlier
                // value if the wait timed out.
                FNUploadManager.sendYDLog("fncrash", getReportResult(), errorMessageSB.toString());
            }
        };
        /*
         * 主线程卡顿提前回调
         */
        ICrashCallback anrFastCallback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, boolean emergency) throws Exception {
                CrashLog.i("anrFastCallback is called");
            }
        };
        // Test builds write logs under the external files directory and others under internal
        // storage; both paths end in crashcatch.
        String path = "";
        if (FNToolConfig.isTest) {
            path = getExternalFilesDir(null) + File.separator + "crashcatch";
        } else {
            path = getFilesDir() + File.separator + "crashcatch";
        }
        CrashCatch.InitParameters param = new CrashCatch.InitParameters();
        // crashCallback is registered for Java, native and ANR crashes alike; only the early
        // main-thread stall callback is separate.
        param
                // will rethrow java crash to system
                .setJavaRethrow(true)
                // set the maximum count of java crash log files
                .setJavaLogCountMax(10)
                .setJavaCallback(crashCallback)
                // will rethrow native crash to system
                .setNativeRethrow(true)
                // set the maximum count of native crash log files
                .setNativeLogCountMax(10)
                // threads whose names match these patterns are dumped on native crash
                .setNativeDumpAllThreadsWhiteList(new String[]{
                        "^crashcatch\\.sample$",
                        "^Signal Catcher$",
                        "^Jit thread pool$",
                        ".*(R|r)ender.*",
                        ".*Chrome.*",}
                )
                // set the maximum count of threads dumped on native crash
                .setNativeDumpAllThreadsCountMax(10)
                // set the native crash callback
                .setNativeCallback(crashCallback)
                // will rethrow anr to system
                .setAnrRethrow(true)
                // set the maximum count of anr log files
                .setAnrLogCountMax(10)
                // set the anr crash callback
                .setAnrCallback(crashCallback)
                .setAnrFastCallback(anrFastCallback)
                // set the count of placeholders
                .setPlaceholderCountMax(3)
                // set the size of per placeholder (kb)
                .setPlaceholderSizeKb(512)
                // set the millis of log files maintain delay after initializing
                .setLogFileMaintainDelayMs(1000)
                // set the log dir path
                .setLogDir(path)
                .setCrashDialog(FNToolConfig.shouldShowDialog);
        // Runs after super.attachBaseContext because the file directories used above need the base
        // context.
        CrashCatch.init(this, param);
        /*
         * 清空游戏崩溃日志文件，并初始化打点上报
         */
        String logDir = getFilesDir().getAbsolutePath() + "/crashGameLog";
        CrashUtil.saveContentToFile(logDir, "trace", "", false);
        CrashUtil.trustCers();
        InvokeYDLogManager.getInstance().setFNInfo(this);
        InvokeYDLogManager.getInstance().init(this);
        Log.i("fnsdk", "CrashCatch SDK init: end");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
