/*
 * Loads the bidding positions one after another and hands the whole batch, failed ads included, to
 * one result listener. load resets state and starts at the first position. loadPosition creates
 * each ad through SplashAdFactory and, whether it loads or fails, either advances with loadNext
 * or, at the last position, delivers loadedAds. A position whose ad cannot be created is skipped
 * the same way. index, totalCount, currentPosition, loadAt, loadNext, hasPositions and
 * isLastPosition are inherited from AdLoaderBase.
 */
package com.elvatix.adunion.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.internal.base.AdLoaderBase;
import com.elvatix.adunion.ads.splash.base.SplashAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.adunion.listener.OnAuSplashLoadListener;
import com.elvatix.library.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A loader to load multiple biding ad(s).
 */
public class SplashBiddingAdLoader extends AdLoaderBase {

    /**
     * Receives the finished list once per completed walk; when null, results are dropped.
     */
    private OnAuSplashLoadListener resultListener;

    /**
     * The same list object goes to the listener; SplashAdHandler copies its entries with addAll,
     * and the next load clears it.
     */
    private List<SplashAd> loadedAds = new ArrayList<>();

    /**
     * Held weakly so that a pending load does not keep the Activity alive; if it has been
     * collected, loadPosition starts no ad load.
     */
    private WeakReference<Activity> activityRef;
    private ViewGroup container;


    public SplashBiddingAdLoader(List<AdPosition> biddingPositions) {
        super(biddingPositions);
    }

    /**
     * @param activity       the activity from the user.
     * @param container      ViewGroup
     * @param resultListener OnAuSplashLoadListener who can listen the load result.
     */
    public void load(Activity activity, ViewGroup container, OnAuSplashLoadListener resultListener) {
        LogUtils.debug("SplashBiddingAdLoader", "需要加载的biding广告位的数量是 total = " + totalCount);
        activityRef = new WeakReference<Activity>(activity);
        this.container = container;
        this.resultListener = resultListener;
        loadedAds.clear();
        // index restarts at zero so that every load walks the bidding positions from the first
        // one.
        index = 0;
        if (hasPositions()) {
            loadAt(index);
        } else {
            // With no positions, the listener is answered at once with an empty list, which still
            // counts as one report in SplashAdHandler.
            if (resultListener != null) {
                resultListener.onResult(new ArrayList<SplashAd>());
            }
        }
    }

    @Override
    protected void loadPosition(AdPosition adPosition) {
        currentPosition = adPosition;
        final SplashAd ad = SplashAdFactory.getInstance().createAd(adPosition);
        // Creation failed: move on, or, if this was the last position, deliver whatever has been
        // collected.
        if (ad == null) {
            if (isLastPosition()) {
                if (resultListener != null) {
                    resultListener.onResult(loadedAds);
                }
            } else {
                loadNext();
            }
            return;
        }

        // If the Activity is gone, no load starts and no callback follows, so nothing is delivered
        // for this walk.
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            LogUtils.debug("SplashBiddingAdLoader", "load ad =" + adPosition + ", index =" + index);
            ad.load(activity, container, adPosition, new OnAuSplashAdListener() {
                @Override
                public void onSplashLoaded() {
                    LogUtils.debug("SplashBiddingAdLoader", currentPosition.toString(), "加载成功");
                    // Failed ads are added too. The handler filters them later with isLoaded.
                    loadedAds.add(ad);
                    // Positions load one after another, so the result goes out when the last one
                    // settles, even if a skipped position left the list short of totalCount.
                    if (isLastPosition()) {
                        if (resultListener != null) {
                            resultListener.onResult(loadedAds);
                        }
                    } else {
                        loadNext();
                    }
                }

                // Display-time events are not used while loading and are ignored here.
                @Override
                public void onSplashExposure() {

                }

                @Override
                public void onSplashLoadFailed(String text) {
                    LogUtils.debug("SplashBiddingAdLoader", currentPosition.toString(), "加载失败");
                    // Same advance-or-deliver step as on success; the failed ad is kept so it
                    // still receives the bidding outcome later.
                    loadedAds.add(ad);
                    if (isLastPosition()) {
                        if (resultListener != null) {
                            resultListener.onResult(loadedAds);
                        }
                    } else {
                        loadNext();
                    }
                }

                @Override
                public void onSplashClicked() {

                }

                @Override
                public void onSplashDismissed() {

                }
            });
        }
    }

}
