package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.banner.BannerAdManager;
import com.elvatix.adunion.listener.OnAuBannerAdListener;

/**
 * The public banner ad: the constructor prepares the union position, loadAd() loads it. The
 * winning banner's view reaches the listener's onBannerLoaded.
 */
public class AdUnionBanner {

    private Activity activity;
    private String positionId;

    public AdUnionBanner(Activity activity, String positionId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.positionId = positionId;
        BannerAdManager.getInstance().prepare(positionId, listener);
    }

    public void loadAd() {
        BannerAdManager.getInstance().load(activity, positionId);
    }
}
