package com.elvatix.adunion.internal.interstitial.api;

import android.app.Activity;

import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;

/**
 * A network's interstitial ad, as the loaders and the handler's auction see it.
 */
public abstract class InterstitialAd {

    protected AdPosition adPosition;
    /**
     * Hears the load; the handler replaces it on the winner to pass show, click and close on.
     */
    protected OnAuInterstitialAdListener listener;
    protected boolean ready;
    protected int ecpm;

    public abstract void loadAd(Activity activity, AdPosition position, OnAuInterstitialAdListener adListener);

    public boolean isReady() {
        return ready;
    }

    /**
     * The position's category: 2 marks a bidding ad.
     */
    public int getAdType() {
        return adPosition.category;
    }

    /**
     * The network's bid once loaded; 0 for a network that does not bid.
     */
    public int getEcpm() {
        return ecpm;
    }

    public AdPosition getAdPosition() {
        return adPosition;
    }

    public void setListener(OnAuInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The win notice: the winning and the second price. A network that does not bid ignores it.
     */
    public void sendWinNotice(int ecpm, int secondEcpm, String platformName) {
    }

    /**
     * The loss notice with the winner's price and platform. A network that does not bid ignores
     * it.
     */
    public void sendLossNotice(AdResult result) {
    }

    public abstract void show();
}
