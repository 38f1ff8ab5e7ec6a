/*
 * Callbacks an interstitial reports: loaded, shown, clicked, closed, or load failed with a
 * message.
 */
package com.elvatix.adunion.listener;

public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialClosed();

    void onInterstitialShow();

    void onInterstitialClicked();

    void onInterstitialLoadFailed(String message);
}
