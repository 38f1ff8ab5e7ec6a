/*
 * Relays each splash event unchanged to the listener set by setListener, so one object can be
 * attached to a splash ad while the caller's listener is supplied separately.
 */
package com.elvatix.adunion.ads.splash;

import com.elvatix.adunion.listener.OnAuSplashAdListener;

/**
 * Forwards every splash event to the caller's listener.
 */
public class SplashCallback implements OnAuSplashAdListener {

    /**
     * Null until setListener runs, so it must be set before the first event arrives.
     */
    private OnAuSplashAdListener listener;

    public void setListener(OnAuSplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSplashLoaded() {
        listener.onSplashLoaded();
    }

    @Override
    public void onSplashExposure() {
        listener.onSplashExposure();
    }

    @Override
    public void onSplashLoadFailed(String message) {
        listener.onSplashLoadFailed(message);
    }

    @Override
    public void onSplashClicked() {
        listener.onSplashClicked();
    }

    @Override
    public void onSplashDismissed() {
        listener.onSplashDismissed();
    }
}
