/*
 * Initializes the GDT ad SDK with the app id from PlatformData and forwards the start result to an
 * optional InitListener. Initialization is split into initWithoutStart followed by start, whose
 * callback calls notifySuccess or notifyFailure. Early exits for missing SDK classes or null
 * platformData also report failure, so those cases are not left silent.
 */
package com.elvatix.adunion.internal.init.platform;

import android.content.Context;
import android.util.Log;

import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.internal.init.api.SdkInitializer;
import com.elvatix.adunion.internal.init.listener.InitListener;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectUtils;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * @Description: GDTSDKInitializer
 */
public class GdtSdkInitializer implements SdkInitializer {

    private static final String TAG = "GdtInitialize";

    private InitListener listener;

    @Override
    public void init(Context context, PlatformData platformData) {
        // Checks by reflection before any GDTAdSdk call, so the app can run without this SDK on
        // the classpath.
        if (ReflectUtils.isClassMissing("com.qq.e.comm.managers.GDTAdSdk")) {
            Log.i(TAG, String.format("can not find the class: %s", "com.qq.e.comm.managers.GDTAdSdk"));
            notifyFailure();
            return;
        }
        if (platformData == null) {
            LogUtils.debug(TAG, "platformData = null");
            notifyFailure();
            return;
        }
        LogUtils.debug(TAG, platformData.appId);
        // Uses the application context rather than the passed one; init must come before start,
        // which takes the callback that delivers the result.
        GDTAdSdk.initWithoutStart(context.getApplicationContext(), platformData.appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                notifySuccess();
            }

            @Override
            public void onStartFailed(Exception e) {
                notifyFailure();
            }
        });
    }

    /**
     * Both notify helpers null-check the listener, which keeps setListener optional.
     */
    private void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void notifyFailure() {
        LogUtils.debug(TAG, "onFailed");
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void setListener(InitListener listener) {
        this.listener = listener;
    }


}
