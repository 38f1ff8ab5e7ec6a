package com.lanvelor.fnsdk.tool.crashcatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * The manifest's application is FNCrashCatchApplication: its attachBaseContext has installed the
 * crash capture before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCatchTest {

    private File filesDir;

    @Before
    public void setUp() throws Exception {
        filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        StandInServer.start("secret");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void uncaughtExceptionIsLoggedUploadedDeletedAndReported() throws Exception {
        File trace = new File(filesDir, "crashGameLog/trace");
        assertTrue(trace.exists());
        assertEquals(0, trace.length());

        Map<String, String> report = crash(new IllegalStateException("boom"));

        assertEquals("fncrash", report.get("event"));
        assertEquals("report_succ", report.get("result"));
        String msg = report.get("msg");
        assertTrue(msg, msg.startsWith("rid:|stacktrace:java.lang.IllegalStateException: boom"));
        assertTrue(msg, msg.contains("at " + getClass().getName()));
        assertFalse(msg, msg.contains("err_msg"));
        assertEquals(List.of(), List.of(new File(filesDir, "crashcatch").list()));
    }

    @Test
    public void uploadAnsweredWithAnErrorKeepsTheFileAndReportsTheFailure() throws Exception {
        // A throwable that prints no stack trace leaves an empty log file: the upload carries no
        // log, which the server answers with a non-zero code.
        Map<String, String> report = crash(new RuntimeException() {
            @Override
            public void printStackTrace(PrintWriter writer) {
            }
        });

        assertEquals("report_fail", report.get("result"));
        assertEquals("rid:|err_msg:fail|ret_code:2001|ret_msg:no log|stacktrace:", report.get("msg"));
        File[] logs = new File(filesDir, "crashcatch").listFiles();
        assertEquals(1, logs.length);
        assertEquals(0, logs[0].length());
    }

    /** Throws e uncaught on a new thread and answers the one report that reaches the server. */
    private static Map<String, String> crash(final RuntimeException e) throws Exception {
        Thread thread = new Thread(() -> {
            throw e;
        });
        thread.start();
        thread.join(10000);
        for (int i = 0; i < 100 && StandInServer.reports().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, StandInServer.reports().size());
        return StandInServer.reports().get(0);
    }
}
