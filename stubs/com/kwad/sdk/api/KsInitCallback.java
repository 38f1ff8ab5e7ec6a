package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad network's start callback (an outside ad service, not rebuilt).
 */
public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
