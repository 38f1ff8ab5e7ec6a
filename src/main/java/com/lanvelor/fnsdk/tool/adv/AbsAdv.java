/*
 * Maps seven ad function names to methods that a concrete provider implements. SsjjFNSDK asks
 * isSurportApi and then calls invoke, which picks the method by name without regard to case. The
 * two-argument init called by SsjjFNSDK only runs the provider's one-argument init and does not
 * keep the platform adapter. The key appears only in the full-screen refusal message.
 */
package com.lanvelor.fnsdk.tool.adv;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;

/**
 * An ad provider reached through SsjjFNSDK: the game's ad function names are routed to the
 * provider's methods. A provider without full-screen ads answers code 1 to showFullScreenAD.
 */
public abstract class AbsAdv extends SsjjFNSpecialAdapter {

    /**
     * The names accepted by isSurportApi; a name added here also needs a branch in invoke, or it
     * will be accepted and then do nothing.
     */
    private static final String[] APIS = {"showVideoAD", "hasLoadedVideo", "showBannerAD", "closeBannerAD",
            "showNativeAD", "closeNativeAD", "showFullScreenAD"};

    /**
     * Names the provider in the unsupported full-screen answer.
     */
    private final String key;

    public AbsAdv(String key) {
        this.key = key;
    }

    public abstract void init(Activity activity);

    public abstract void showNativeAD(Activity activity, SsjjFNParams params, SsjjFNListener listener);

    public abstract void closeNativeAD(Activity activity, SsjjFNParams params, SsjjFNListener listener);

    public abstract void showBannerAD(Activity activity, SsjjFNParams params, SsjjFNListener listener);

    public abstract void closeBannerAD(Activity activity, SsjjFNParams params, SsjjFNListener listener);

    public abstract void showVideoAD(Activity activity, SsjjFNParams params, SsjjFNListener listener);

    public abstract void hasLoadedVideo(Activity activity, SsjjFNParams params, SsjjFNListener listener);

    public abstract void release();

    public void showFullScreenAD(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        if (listener != null) {
            // Answers failure code 1 with an empty params object, not null; the message ends with
            // the provider's key.
            listener.onCallback(1, "showFullScreenAD is not supported by " + key, new SsjjFNParams());
        }
    }

    @Override
    public void init(Activity activity, SsjjFNAdapter adapter) {
        init(activity);
    }

    @Override
    public boolean isSurportApi(String funcName) {
        for (String api : APIS) {
            // Matching ignores case, so "showvideoad" counts as supported, just as invoke
            // dispatches it.
            if (api.equalsIgnoreCase(funcName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        if ("showVideoAD".equalsIgnoreCase(funcName)) {
            showVideoAD(activity, params, listener);
        } else if ("hasLoadedVideo".equalsIgnoreCase(funcName)) {
            hasLoadedVideo(activity, params, listener);
        } else if ("showBannerAD".equalsIgnoreCase(funcName)) {
            showBannerAD(activity, params, listener);
        } else if ("closeBannerAD".equalsIgnoreCase(funcName)) {
            closeBannerAD(activity, params, listener);
        } else if ("showNativeAD".equalsIgnoreCase(funcName)) {
            showNativeAD(activity, params, listener);
        } else if ("closeNativeAD".equalsIgnoreCase(funcName)) {
            closeNativeAD(activity, params, listener);
        } else if ("showFullScreenAD".equalsIgnoreCase(funcName)) {
            showFullScreenAD(activity, params, listener);
        }
    }
}
