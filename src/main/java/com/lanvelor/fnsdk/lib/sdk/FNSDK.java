package com.lanvelor.fnsdk.lib.sdk;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

/**
 * The static form of SsjjFNSDK.invoke, on the activity given to SsjjFNSDK.init.
 */
public class FNSDK {

    public static void invoke(String funcName, FNParam param, SsjjFNListener listener) {
        SsjjFNSDK sdk = SsjjFNSDK.getInstance();
        sdk.invoke(sdk.getActivity(), funcName, param, listener);
    }
}
