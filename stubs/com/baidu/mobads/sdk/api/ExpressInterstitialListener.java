package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad network's interstitial listener (an outside ad service, not rebuilt).
 */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onNoAd(int code, String message);

    void onADExposed();

    void onAdClick();

    void onAdClose();
}
