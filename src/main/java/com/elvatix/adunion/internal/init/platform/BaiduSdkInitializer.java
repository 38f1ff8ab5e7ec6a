/*
 * Initializes the Baidu ad SDK from a PlatformData app id and relays the SDK's asynchronous
 * outcome to an optional InitListener. init builds a BDAdConfig with an init listener attached and
 * then calls init on it; success and failure arrive later through that listener. An AtomicBoolean
 * records whether success has already been reported, so repeated success callbacks reach the
 * listener once.
 */
package com.elvatix.adunion.internal.init.platform;

import android.content.Context;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.elvatix.adunion.core.AdUnionSdk;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.internal.init.api.SdkInitializer;
import com.elvatix.adunion.internal.init.listener.InitListener;
import com.elvatix.library.util.AppUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ReflectUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BaiduSDK初始化
 */
public class BaiduSdkInitializer implements SdkInitializer {

    //SDK初始化监听器
    private InitListener listener;

    /**
     * 标识SDK初始化结果
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public void init(Context context, PlatformData platformData) {
        // Returns without calling the listener, so a caller waiting on InitListener gets no result
        // when the SDK classes are absent or platformData is null.
        if (ReflectUtils.isClassMissing("com.baidu.mobads.sdk.api.BDAdConfig")) {
            Log.i("BaiduInitialize", String.format("can not find the class: %s", "com.baidu.mobads.sdk.api.BDAdConfig"));
            return;
        }
        if (platformData == null) {
            LogUtils.debug("BaiduInitialize", "platformData = null");
            return;
        }
        LogUtils.debug("BaiduInitialize", "baidu start init.");
        BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                .setAppName(AppUtils.getAppName(context))
                .setAppsid(platformData.appId)
                .setDialogParams(new BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0)
                        .build())
                .setDebug(AdUnionSdk.isDebug())
                .setWXAppid("")
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        // Guards against duplicate success callbacks: the first sets the flag and
                        // notifies, later ones return early until a fail clears it.
                        if (initialized.get()) {
                            return;
                        }
                        LogUtils.info("BaiduInitialize", "SDK初始化成功");
                        initialized.set(true);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void fail() {
                        LogUtils.info("BaiduInitialize", "SDK初始化失败");
                        initialized.set(false);
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                })
                .build(context);
        // The config must be fully built, with the init listener attached, before this call starts
        // initialization.
        bdAdConfig.init();
    }

    @Override
    public void setListener(InitListener listener) {
        this.listener = listener;
    }
}
