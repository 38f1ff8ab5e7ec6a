/*
 * Callbacks for a full-screen video ad; completion reports whether a reward was earned.
 */
package com.elvatix.adunion.listener;

public interface OnAuFullScreenVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String message);

    void onAdVideoBarClick();

    void onVideoAdClosed();

    void onVideoAdComplete(boolean rewarded);
}
