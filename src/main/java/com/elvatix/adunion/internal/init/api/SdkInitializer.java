package com.elvatix.adunion.internal.init.api;

import android.content.Context;

import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.adunion.internal.init.listener.InitListener;

/**
 * 初始化SDKIntializer
 */
public interface SdkInitializer {

    /**
     * 开始SDK初始化
     */
    void init(Context context, PlatformData platformData);

    /**
     * 设置初始化回调监听器。可设置监听器来获取初始化结果，也可以不调用这个方法。
     */
    void setListener(InitListener listener);

}
