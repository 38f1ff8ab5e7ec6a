/*
 * A listener that can exist before its target: each event is passed on to whatever listener
 * setListener last stored, and any event that arrives while none is set is dropped.
 */
package com.elvatix.adunion.internal.interstitial.impl;

import com.elvatix.adunion.listener.OnAuInterstitialAdListener;

/**
 * Passes every interstitial event on to the caller's listener.
 */
public class InterstitialAdListenerProxy implements OnAuInterstitialAdListener {

    private OnAuInterstitialAdListener listener;

    /**
     * Can be called at any time; a later call redirects the events that follow, and null mutes
     * them.
     */
    public void setListener(OnAuInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInterstitialLoaded() {
        // Every forward is guarded, so events that arrive before setListener are lost, not queued.
        if (listener != null) {
            listener.onInterstitialLoaded();
        }
    }

    @Override
    public void onInterstitialClosed() {
        if (listener != null) {
            listener.onInterstitialClosed();
        }
    }

    @Override
    public void onInterstitialShow() {
        if (listener != null) {
            listener.onInterstitialShow();
        }
    }

    @Override
    public void onInterstitialClicked() {
        if (listener != null) {
            listener.onInterstitialClicked();
        }
    }

    @Override
    public void onInterstitialLoadFailed(String message) {
        if (listener != null) {
            listener.onInterstitialLoadFailed(message);
        }
    }
}
