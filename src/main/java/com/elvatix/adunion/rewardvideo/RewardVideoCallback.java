/*
 * Wraps the caller's reward video listener so adapters report through one object. Each listener
 * event is passed straight through, unchanged and without extra work. The eCPM, for which the
 * listener has no method, only reaches the debug log.
 */
package com.elvatix.adunion.rewardvideo;

import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;
import com.elvatix.library.util.LogUtils;

/**
 * Forwards a reward video adapter's events to the caller's listener; the loaded eCPM is logged.
 */
public class RewardVideoCallback implements OnAuRewardVideoAdListener {

    private final OnAuRewardVideoAdListener listener;

    public RewardVideoCallback(OnAuRewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Only logs the value; it is neither stored nor forwarded, so the caller's listener never
     * receives it.
     */
    public void onEcpmLoaded(int ecpm) {
        LogUtils.debug("RewardVideoCallback", "ecpm = " + ecpm);
    }

    @Override
    public void onVideoAdLoaded() {
        listener.onVideoAdLoaded();
    }

    @Override
    public void onVideoAdShow() {
        listener.onVideoAdShow();
    }

    @Override
    public void onVideoAdFailed(String message) {
        listener.onVideoAdFailed(message);
    }

    @Override
    public void onVideoAdClicked() {
        listener.onVideoAdClicked();
    }

    @Override
    public void onVideoAdClosed() {
        listener.onVideoAdClosed();
    }

    @Override
    public void onVideoAdComplete() {
        listener.onVideoAdComplete();
    }
}
