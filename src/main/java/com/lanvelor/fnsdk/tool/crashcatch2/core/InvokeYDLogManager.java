package com.lanvelor.fnsdk.tool.crashcatch2.core;

import android.content.Context;

import com.lanvelor.fnsdk.core.FNInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds what every report carries: the app and device, read once at start, and the app context
 * the requests run with.
 */
public class InvokeYDLogManager {

    private static final InvokeYDLogManager INSTANCE = new InvokeYDLogManager();

    private final Map<String, String> baseParams = new LinkedHashMap<>();
    private Context context;

    public static InvokeYDLogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the app name and version, the device, the network and the package into the base
     * parameters of every report.
     */
    public void setFNInfo(Context context) {
        baseParams.put("appname", FNInfo.getValue("appname"));
        baseParams.put("appver", FNInfo.getValue("appver"));
        baseParams.put("device", FNInfo.getDeviceName());
        baseParams.put("network", FNInfo.getNetworkName(context));
        baseParams.put("package", context.getPackageName());
    }

    public void init(Context context) {
        this.context = context;
    }

    public Map<String, String> getBaseParams() {
        return baseParams;
    }

    public Context getContext() {
        return context;
    }
}
