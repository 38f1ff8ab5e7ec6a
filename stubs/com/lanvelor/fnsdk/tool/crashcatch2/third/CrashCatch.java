package com.lanvelor.fnsdk.tool.crashcatch2.third;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the vendored crash library (an outside library, not rebuilt). It catches Java
 * crashes: as the default uncaught exception handler it writes the stack trace into a log file in
 * logDir, keeps at most the set count of those files, calls the Java callback with the file's path
 * and then hands the crash on to the previous handler when rethrow is set. Native and ANR capture
 * and the crash dialog cannot run on a JVM: their settings are kept and do nothing. A later init
 * (a new application in the same JVM, as under test) replaces the settings of the earlier one.
 */
public class CrashCatch {

    private static InitParameters params;
    private static Thread.UncaughtExceptionHandler previous;

    public static synchronized void init(Context context, InitParameters initParameters) {
        params = initParameters;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof JavaCrashHandler)) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler());
        }
    }

    private static class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            InitParameters p = params;
            String logPath = null;
            try {
                logPath = writeLog(p, throwable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (p.javaCallback != null) {
                try {
                    p.javaCallback.onCrash(logPath, logPath == null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (p.javaRethrow) {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                } else {
                    // What the JVM does when no handler is set.
                    System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                    throwable.printStackTrace(System.err);
                }
            }
        }
    }

    /**
     * Writes the stack trace into logDir/java_&lt;time&gt;.crash, then deletes the oldest of these
     * files beyond javaLogCountMax.
     */
    private static String writeLog(InitParameters p, Throwable throwable) throws Exception {
        File dir = new File(p.logDir);
        dir.mkdirs();
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace, true));
        File log = new File(dir, "java_" + System.currentTimeMillis() + ".crash");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(trace.toString().getBytes(StandardCharsets.UTF_8));
        }
        String[] names = dir.list();
        Arrays.sort(names);
        int count = 0;
        for (int i = names.length - 1; i >= 0; i--) {
            if (names[i].startsWith("java_") && names[i].endsWith(".crash") && ++count > p.javaLogCountMax) {
                new File(dir, names[i]).delete();
            }
        }
        return log.getAbsolutePath();
    }

    public static class InitParameters {
        boolean javaRethrow = true;
        int javaLogCountMax = 10;
        ICrashCallback javaCallback;
        boolean nativeRethrow = true;
        int nativeLogCountMax = 10;
        String[] nativeDumpAllThreadsWhiteList;
        int nativeDumpAllThreadsCountMax;
        ICrashCallback nativeCallback;
        boolean anrRethrow = true;
        int anrLogCountMax = 10;
        ICrashCallback anrCallback;
        ICrashCallback anrFastCallback;
        int placeholderCountMax;
        int placeholderSizeKb;
        int logFileMaintainDelayMs;
        String logDir;
        boolean crashDialog;

        public InitParameters setJavaRethrow(boolean rethrow) {
            javaRethrow = rethrow;
            return this;
        }

        public InitParameters setJavaLogCountMax(int countMax) {
            javaLogCountMax = countMax;
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            javaCallback = callback;
            return this;
        }

        public InitParameters setNativeRethrow(boolean rethrow) {
            nativeRethrow = rethrow;
            return this;
        }

        public InitParameters setNativeLogCountMax(int countMax) {
            nativeLogCountMax = countMax;
            return this;
        }

        public InitParameters setNativeDumpAllThreadsWhiteList(String[] whiteList) {
            nativeDumpAllThreadsWhiteList = whiteList;
            return this;
        }

        public InitParameters setNativeDumpAllThreadsCountMax(int countMax) {
            nativeDumpAllThreadsCountMax = countMax;
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            nativeCallback = callback;
            return this;
        }

        public InitParameters setAnrRethrow(boolean rethrow) {
            anrRethrow = rethrow;
            return this;
        }

        public InitParameters setAnrLogCountMax(int countMax) {
            anrLogCountMax = countMax;
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            anrCallback = callback;
            return this;
        }

        public InitParameters setAnrFastCallback(ICrashCallback callback) {
            anrFastCallback = callback;
            return this;
        }

        public InitParameters setPlaceholderCountMax(int countMax) {
            placeholderCountMax = countMax;
            return this;
        }

        public InitParameters setPlaceholderSizeKb(int sizeKb) {
            placeholderSizeKb = sizeKb;
            return this;
        }

        public InitParameters setLogFileMaintainDelayMs(int delayMs) {
            logFileMaintainDelayMs = delayMs;
            return this;
        }

        public InitParameters setLogDir(String dir) {
            logDir = dir;
            return this;
        }

        public InitParameters setCrashDialog(boolean show) {
            crashDialog = show;
            return this;
        }
    }
}
