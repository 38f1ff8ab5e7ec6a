/*
 * Callbacks for a banner's life: shown, closed, clicked, loaded with its view, or failed.
 */
package com.elvatix.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerShow();

    void onBannerClosed();

    void onBannerClicked();

    void onBannerLoaded(View view);

    void onBannerFailed(String message);
}
