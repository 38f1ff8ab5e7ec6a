package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * What the app and device are, read from the application context that the core application
 * hands over at start.
 */
public class FNInfo {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    /**
     * "appname" the app's label, "appver" its version name; "" for any other key or before start.
     */
    public static String getValue(String key) {
        if (context == null) {
            return "";
        }
        try {
            if ("appname".equals(key)) {
                return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
            if ("appver".equals(key)) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionName == null ? "" : info.versionName;
            }
        } catch (Exception e) {
            LogUtil.e("FNInfo " + key + ": " + e);
        }
        return "";
    }

    /**
     * "WIFI", "MOBILE" or another type name of the active network; "NONE" without one.
     */
    public static String getNetworkName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
