package com.lanvelor.fnsdk.tool.crashcatch2.core;

import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpAfterRequestListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;
import com.lanvelor.fnsdk.tool.crashcatch2.utils.CrashInfoManager;
import com.lanvelor.fnsdk.tool.crashcatch2.utils.CrashLog;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.util.Map;

/**
 * Sends crash logs and reports to the crash servers. Both requests run on FNHttp's background
 * thread; their answers come back there.
 */
public class FNUploadManager {

    private static final String UPLOAD_URL = "https://crash.fnsdk.test/crash/upload";
    private static final String REPORT_URL = "https://log.fnsdk.test/report";

    /**
     * Uploads the log file at logPath with the base info. Its stack trace is kept in
     * CrashInfoManager while the file is read. The listener gets the server's code and msg, or -1
     * and the raw answer when the request failed or the answer is unreadable. The caller deletes
     * the file.
     */
    public static void uploadLogFile(String baseInfo, final String logPath, boolean deleteFile,
                                     final FNCrashListener listener) {
        String log = "";
        try {
            log = SsjjFNUtility.readAll(new FileInputStream(logPath));
        } catch (Exception e) {
            CrashLog.i("read log " + logPath + " failed: " + e);
        }
        CrashInfoManager.getInstance().setStackTrace(log);
        FNHttp.create().url(UPLOAD_URL).method("POST")
                .addParam("base_info", baseInfo)
                .addParam("log", log)
                .afterRequestAsync(new FNHttpAfterRequestListener() {
                    @Override
                    public FNHttpResponse afterRequest(FNHttpResponse response) {
                        int code;
                        String msg;
                        try {
                            JSONObject json = new JSONObject(response.data);
                            code = json.getInt("code");
                            msg = json.getString("msg");
                        } catch (Exception e) {
                            code = -1;
                            msg = "upload error, http code = " + response.code + ", data: " + response.data;
                        }
                        if (listener != null) {
                            listener.onCallback(code, msg);
                        }
                        return response;
                    }
                })
                .exec(InvokeYDLogManager.getInstance().getContext());
    }

    /**
     * Sends one report: the base parameters of InvokeYDLogManager with the event, its result and
     * its message.
     */
    public static void sendYDLog(String event, String result, String msg) {
        FNHttp http = FNHttp.create().url(REPORT_URL).method("POST");
        for (Map.Entry<String, String> param : InvokeYDLogManager.getInstance().getBaseParams().entrySet()) {
            http.addParam(param.getKey(), param.getValue());
        }
        http.addParam("event", event)
                .addParam("result", result)
                .addParam("msg", msg)
                .addParam("time", String.valueOf(System.currentTimeMillis()))
                .afterRequestAsync(new FNHttpAfterRequestListener() {
                    @Override
                    public FNHttpResponse afterRequest(FNHttpResponse response) {
                        CrashLog.i("sendYDLog response: " + response.data);
                        return response;
                    }
                })
                .exec(InvokeYDLogManager.getInstance().getContext());
    }
}
