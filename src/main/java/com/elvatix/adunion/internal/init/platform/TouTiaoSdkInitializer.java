/*
 * Initializes the Toutiao ad SDK and reports the start result to an optional InitListener. After
 * the SDK-presence and platformData checks, it hands the context to the ContextHolder singleton.
 * startSdk then calls TTAdSdk.init with a config from buildConfig and calls TTAdSdk.start with a
 * callback. That callback maps success and fail onto notifySuccess and notifyFailure, which are
 * no-ops when no listener is set.
 */
package com.elvatix.adunion.internal.init.platform;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elvatix.adunion.core.AdUnionSdk;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.internal.context.ContextHolder;
import com.elvatix.adunion.internal.init.api.SdkInitializer;
import com.elvatix.adunion.internal.init.listener.InitListener;
import com.elvatix.library.util.AppUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectUtils;

/**
 * 头条SDK
 */
public class TouTiaoSdkInitializer implements SdkInitializer {

    private InitListener listener;

    @Override
    public void init(Context context, PlatformData platformData) {
        // A missing SDK class or null platformData both report failure immediately through
        // notifyFailure.
        if (ReflectUtils.isClassMissing("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            Log.i("TouTiaoInitialize", String.format("can not find the class: %s", "com.bytedance.sdk.openadsdk.TTAdSdk"));
            notifyFailure();
            return;
        }

        if (platformData == null) {
            LogUtils.debug("TouTiaoInitialize", "platformData = null");
            notifyFailure();
            return;
        }

        // Runs before the SDK is started, so the holder is set up by the time startSdk runs.
        ContextHolder.getInstance().init(context);
        LogUtils.debug("TouTiaoInitialize", platformData.appId);

        startSdk(context, platformData.appId);
    }

    @Override
    public void setListener(InitListener listener) {
        this.listener = listener;
    }

    private void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void notifyFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * TTAdSdk.init receives the config before start is called; the fail branch logs the code and
     * message, and the listener gets only onFailure.
     */
    private void startSdk(Context context, String appId) {
        TTAdSdk.init(context, buildConfig(context, appId));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                notifySuccess();
            }

            @Override
            public void fail(int code, String message) {
                LogUtils.debug("TouTiaoInitialize", "code = " + code + " - message = " + message);
                notifyFailure();
            }
        });
    }

    /**
     * Builds the SDK config from the app id, the app name from AppUtils, the global debug flag and
     * fixed option values passed as they are.
     */
    private TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(AppUtils.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(AdUnionSdk.isDebug())
                .directDownloadNetworkType(4)
                .supportMultiProcess(true)
                .build();
    }
}
