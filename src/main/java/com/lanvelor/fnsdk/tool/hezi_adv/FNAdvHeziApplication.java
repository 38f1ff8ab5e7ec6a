package com.lanvelor.fnsdk.tool.hezi_adv;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.platform.FN4399HzApplication;

/**
 * Registers the Hezi ad tool with SsjjFNSDK, so the game reaches it through invoke.
 */
public class FNAdvHeziApplication extends FN4399HzApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        SsjjFNSDK.getInstance().addSpecialAdapter(new AdvHezi());
    }
}
