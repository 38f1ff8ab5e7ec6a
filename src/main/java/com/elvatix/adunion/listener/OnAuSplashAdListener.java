/*
 * Callbacks for a splash ad: loaded, exposed, failed with a message, clicked, dismissed.
 */
package com.elvatix.adunion.listener;

public interface OnAuSplashAdListener {
    void onSplashLoaded();

    void onSplashExposure();

    void onSplashLoadFailed(String message);

    void onSplashClicked();

    void onSplashDismissed();
}
