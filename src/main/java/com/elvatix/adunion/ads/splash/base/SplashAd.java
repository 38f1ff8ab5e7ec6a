package com.elvatix.adunion.ads.splash.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.ads.splash.SplashCallback;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuSplashAdListener;

/**
 * A splash ad of one network. load answers the loader's listener with onSplashLoaded or
 * onSplashLoadFailed; once the handler has picked the ad, display shows it in the container and
 * its exposure, click and dismissal go to the attached callback.
 */
public abstract class SplashAd {

    protected Activity activity;
    protected ViewGroup container;
    protected AdPosition adPosition;
    protected SplashCallback callback;
    private OnAuSplashAdListener loadListener;
    private boolean loaded;

    public void load(Activity activity, ViewGroup container, AdPosition adPosition, OnAuSplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.adPosition = adPosition;
        this.loadListener = listener;
        loadAd();
    }

    /**
     * Requests the ad of adPosition; the answer goes to onLoaded or onLoadFailed.
     */
    protected abstract void loadAd();

    /**
     * Shows the loaded ad in the container.
     */
    public abstract void display();

    protected void onLoaded() {
        loaded = true;
        loadListener.onSplashLoaded();
    }

    protected void onLoadFailed(String message) {
        loadListener.onSplashLoadFailed(message);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The position's category: 2 is a bidding ad.
     */
    public int getAdType() {
        return adPosition.category;
    }

    /**
     * The price of the ad; a network that bids answers its bid, the others the configured ecpm.
     */
    public int getEcpm() {
        return adPosition.ecpm;
    }

    public AdPosition getAdPosition() {
        return adPosition;
    }

    /**
     * The win notice: the winning and the second price. A network that does not bid ignores it.
     */
    public void onStatus(int ecpm, int secondEcpm, String platformName) {
    }

    /**
     * The loss notice with the winner's price and platform. A network that does not bid ignores
     * it.
     */
    public void onBiddingResult(AdResult result) {
    }

    public void attachCallback(SplashCallback callback) {
        this.callback = callback;
    }
}
