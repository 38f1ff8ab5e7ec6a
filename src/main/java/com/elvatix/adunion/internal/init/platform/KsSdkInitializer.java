/*
 * Initializes the Kuaishou ad SDK and reports the result to an optional InitListener. init
 * validates SDK presence and platformData, reporting failure through notifyFailure if either check
 * fails. initSdk then passes a config carrying the app id, app name, debug flag and a start
 * callback to KsAdSDK.init, and KsAdSDK.start is called afterwards. The outcome arrives in that
 * callback: onSuccess calls the listener directly, onFail goes through notifyFailure.
 */
package com.elvatix.adunion.internal.init.platform;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.elvatix.adunion.core.AdUnionSdk;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.internal.init.api.SdkInitializer;
import com.elvatix.adunion.internal.init.listener.InitListener;
import com.elvatix.library.util.AppUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectUtils;

/**
 * KsSDKInitializer
 */
public class KsSdkInitializer implements SdkInitializer {

    private InitListener listener;

    @Override
    public void init(Context context, PlatformData platformData) {
        if (ReflectUtils.isClassMissing("com.kwad.sdk.api.KsAdSDK")) {
            Log.i("KsInitialize", String.format("can not find the class: %s", "com.kwad.sdk.api.KsAdSDK"));
            notifyFailure();
            return;
        }

        if (platformData == null) {
            LogUtils.debug("KsInitialize", "platformData = null");
            notifyFailure();
            return;
        }

        // initSdk must run first because it registers the start callback in the config; start is
        // called only after that.
        initSdk(context, platformData);
        KsAdSDK.start();
    }

    /**
     * Precondition: platformData must be non-null, since its appId is read without a check; init
     * guarantees this before calling.
     */
    public void initSdk(Context context, PlatformData platformData) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(platformData.appId)
                .appName(AppUtils.getAppName(context))
                .showNotification(true)
                .debug(AdUnionSdk.isDebug())
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        // Success calls the listener directly instead of through a helper, so no
                        // "onFailed"-style log line is written here.
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        LogUtils.debug("KsInitialize", "start success");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failure code and message are only logged; the listener's onFailure
                        // receives no details.
                        notifyFailure();
                        LogUtils.debug("KsInitialize", "start fail msg: " + msg);
                    }
                }).build());
    }

    /**
     * Logs and then notifies; a null listener just means nothing is told.
     */
    private void notifyFailure() {
        LogUtils.debug("KsInitialize", "onFailed");
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void setListener(InitListener listener) {
        this.listener = listener;
    }
}
