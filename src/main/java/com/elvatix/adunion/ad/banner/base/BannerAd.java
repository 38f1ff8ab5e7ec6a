package com.elvatix.adunion.ad.banner.base;

import android.app.Activity;
import android.view.View;

import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.banner.BannerCallback;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuBannerAdListener;

/**
 * One network's banner ad. load reports onBannerLoaded or onBannerFailed to the loader's
 * listener; the show, click and close of the view go to the callback attached to the winner.
 */
public abstract class BannerAd {

    protected AdPosition position;
    protected BannerCallback callback;

    public abstract void load(Activity activity, AdPosition position, OnAuBannerAdListener listener);

    /**
     * True once the ad has loaded and its view can be shown.
     */
    public abstract boolean isAvailable();

    /**
     * The position's category: 2 is a bidding ad.
     */
    public int getType() {
        return position.category;
    }

    /**
     * The eCPM the ad bids.
     */
    public abstract int getEcpm();

    public AdPosition getPosition() {
        return position;
    }

    /**
     * Tells the winner the top and second price and the winning platform. A network that does
     * not bid ignores it.
     */
    public void notifyBidResult(int topEcpm, int secondEcpm, String platformName) {
    }

    /**
     * Tells a losing ad the winning price and platform. A network that does not bid ignores it.
     */
    public void sendLoseResult(AdResult result) {
    }

    public void attachCallback(BannerCallback callback) {
        this.callback = callback;
    }

    public abstract View getView();
}
