package com.lanvelor.fnsdk.tool.crashcatch2.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.tool.crashcatch2.core.InvokeYDLogManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class CrashUtil {

    /**
     * The app and device at this moment, as JSON: app name and version, device, Android version
     * and time.
     */
    public static String getCurBaseInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("appname", FNInfo.getValue("appname"));
            info.put("appver", FNInfo.getValue("appver"));
            info.put("device", FNInfo.getDeviceName());
            info.put("os", "Android " + Build.VERSION.RELEASE);
            info.put("time", System.currentTimeMillis());
        } catch (Exception e) {
            CrashLog.i("getCurBaseInfo: " + e);
        }
        return info.toString();
    }

    /**
     * A field of the channel environment: the app's manifest meta-data of that name, which the
     * channel packaging writes; "" when absent.
     */
    public static String getChannelEnvField(String key) {
        try {
            Context context = InvokeYDLogManager.getInstance().getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            CrashLog.i("getChannelEnvField " + key + ": " + e);
            return "";
        }
    }

    /**
     * Writes content into dir/name, creating dir; append adds to the file, otherwise it is replaced.
     */
    public static void saveContentToFile(String dir, String name, String content, boolean append) {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name), append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            CrashLog.i("saveContentToFile " + name + ": " + e);
        }
    }

    /**
     * Trusts the servers' certificates for every HttpsURLConnection of the process: a default
     * socket factory that accepts any certificate and a host name verifier that accepts any host.
     */
    public static void trustCers() {
        try {
            TrustManager[] trustAll = {new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustAll, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        } catch (Exception e) {
            CrashLog.i("trustCers: " + e);
        }
    }
}
