/*
 * Relays each banner event, view or failure message unchanged to the listener given at
 * construction. No null check is made, so the listener must be non-null before any event arrives.
 */
package com.elvatix.adunion.banner;

import android.view.View;

import com.elvatix.adunion.listener.OnAuBannerAdListener;

/**
 * Forwards every banner event to the caller's listener.
 */
public class BannerCallback implements OnAuBannerAdListener {

    /**
     * Set once by the constructor and never replaced.
     */
    private OnAuBannerAdListener listener;

    public BannerCallback(OnAuBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBannerShow() {
        listener.onBannerShow();
    }

    @Override
    public void onBannerClosed() {
        listener.onBannerClosed();
    }

    @Override
    public void onBannerClicked() {
        listener.onBannerClicked();
    }

    @Override
    public void onBannerLoaded(View view) {
        listener.onBannerLoaded(view);
    }

    @Override
    public void onBannerFailed(String message) {
        listener.onBannerFailed(message);
    }
}
