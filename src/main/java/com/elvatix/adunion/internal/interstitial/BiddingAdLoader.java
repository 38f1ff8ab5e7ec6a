/*
 * Loads interstitial ads for bidding positions one after another and hands the collected ads to a
 * load listener once the last position is done. load resets the shared state and starts at index 0
 * through the base class. Each loadPosition creates an ad through InterstitialAdFactory and moves
 * to the next position only after the current ad's load callback fires. Loaded and failed ads both
 * go into loadedAds, which is delivered when the last position finishes. Positions whose ad cannot
 * be created are skipped.
 */
package com.elvatix.adunion.internal.interstitial;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.internal.base.AdLoaderBase;
import com.elvatix.adunion.internal.interstitial.api.InterstitialAd;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.listener.OnAuInterstitialLoadListener;
import com.elvatix.library.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * BiddingAdLoader
 */
public class BiddingAdLoader extends AdLoaderBase {

    /**
     * Held weakly so a pending load does not keep the Activity alive.
     */
    private WeakReference<Activity> activityRef;
    private OnAuInterstitialLoadListener listener;
    /**
     * Reused across loads: cleared in load, then passed by reference to onResult, so the receiver
     * gets this same list instance.
     */
    private List<InterstitialAd> loadedAds = new ArrayList<>();

    public BiddingAdLoader(List<AdPosition> biddingPositionList) {
        super(biddingPositionList);
    }

    /**
     * BiddingInterstitial加载方法
     *
     * @param activity 当前activity
     * @param listener 广告事件回调
     */
    public void load(Activity activity, OnAuInterstitialLoadListener listener) {

        LogUtils.debug("InterstitialBiddingAdLoader", "需要加载的biding广告位的数量是 total = " + totalCount);
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;

        // Resets per-load state; without it, ads from a previous load would be reported again and
        // the position walk would not restart at the first position.
        loadedAds.clear();
        index = 0;
        // With no positions, the listener immediately gets a new empty list, so the caller still
        // receives a result.
        if (hasPositions()) {
            loadAt(index);
        } else if (listener != null) {
            listener.onResult(new ArrayList<InterstitialAd>());
        }
    }

    /**
     * Runs once per position as the base class walks the list, via loadAt for the first and
     * loadNext for the rest.
     */
    @Override
    protected void loadPosition(AdPosition adPosition) {
        this.currentPosition = adPosition;
        final InterstitialAd ad = InterstitialAdFactory.getInstance().createAd(adPosition);
        // Returns null when the platform has no implementation or instantiation fails; such a
        // position is skipped, and if it was the last, the ads collected so far are reported.
        if (ad == null) {
            if (isLastPosition()) {
                if (listener != null) {
                    listener.onResult(loadedAds);
                }
            } else {
                loadNext();
            }
            return;
        }

        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            LogUtils.debug("InterstitialBiddingAdLoader", "load ad =" + adPosition + ", index =" + index);
            // Ads load strictly in sequence: the next position is requested only from within this
            // callback. For example, with 3 positions where the second fails, all three are still
            // attempted and the list holds 3 ads.
            ad.loadAd(activity, adPosition, new OnAuInterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    LogUtils.debug("InterstitialBiddingAdLoader", currentPosition.toString(), "加载成功");
                    loadedAds.add(ad);
                    if (isLastPosition()) {
                        if (listener != null) {
                            listener.onResult(loadedAds);
                        }
                    } else {
                        loadNext();
                    }
                }

                // The close, show and click events are ignored, since this listener is only used
                // for the load result.
                @Override
                public void onInterstitialClosed() {

                }

                @Override
                public void onInterstitialShow() {

                }

                @Override
                public void onInterstitialClicked() {

                }

                @Override
                public void onInterstitialLoadFailed(String message) {
                    LogUtils.debug("InterstitialBiddingAdLoader", currentPosition.toString(), "加载失败");
                    // Failed ads are collected too. The handler filters them out by isReady().
                    loadedAds.add(ad);
                    if (isLastPosition()) {
                        if (listener != null) {
                            listener.onResult(loadedAds);
                        }
                    } else {
                        loadNext();
                    }
                }
            });
        }
    }

}
