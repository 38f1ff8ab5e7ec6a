/*
 * Runs the bidding and waterfall loaders side by side for one position and, once both have
 * reported, shows the loaded ad with the highest eCPM. Each loader result is appended to loadedAds
 * and sent through Observable to this object's own update, which counts reports and acts on the
 * second. selectBestAd ranks bidding ads by their reported eCPM and waterfall ads by their
 * position's configured eCPM, then tells every listed ad the outcome. It then records statistics
 * and either attaches the callback and displays the winner or reports failure.
 */
package com.elvatix.adunion.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.ads.splash.base.SplashAd;
import com.elvatix.adunion.core.data.AdStatistics;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.adunion.listener.OnAuSplashLoadListener;
import com.elvatix.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Handler who can load waterfall and bidding ads, and display the best one.
 */
public class SplashAdHandler extends Observable implements Observer {

    /**
     * Rebuilt on each load around the caller's listener; the winning ad receives it through
     * attachCallback, so its later events reach the same listener.
     */
    private SplashCallback callback;

    private Activity activity;
    private ViewGroup container;

    /**
     * Counts loader reports for the current load; one report is expected from each loader, so the
     * second means both have finished.
     */
    private AtomicInteger loadCount = new AtomicInteger(0);

    private SplashBiddingAdLoader biddingLoader;
    private SplashWaterfallAdLoader waterfallLoader;
    /**
     * Shared by both loaders' results and cleared at the start of each load; bidding results
     * include ads that failed, which is why selection checks isLoaded.
     */
    private List<SplashAd> loadedAds = new ArrayList<>();

    private SplashAd bestAd;
    /**
     * Highest and second-highest eCPM seen during selection; the pair goes to the winner's
     * onStatus, and both restart at zero for each load.
     */
    private int bestEcpm = 0;
    private int secondEcpm = 0;

    private AdPositionMeta adPositionMeta;

    private long startTime;

    public SplashAdHandler(AdPositionMeta adPositionMeta) {
        this.adPositionMeta = adPositionMeta;
    }

    public void load(Activity activity, ViewGroup container, OnAuSplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        callback = new SplashCallback();
        callback.setListener(listener);
        if (adPositionMeta == null) {
            callback.onSplashLoadFailed("Can not load ad,please check the posId is correct");
            return;
        }
        // Observable ignores an observer that is already registered, so adding this object again
        // on a repeat load does not cause a second update per report.
        addObserver(this);
        // State is reset before the loaders start because a loader with no positions reports
        // synchronously, and update must then see a zero count and an empty list.
        loadedAds.clear();
        loadCount.set(0);
        startTime = System.currentTimeMillis();
        biddingLoader = new SplashBiddingAdLoader(adPositionMeta.biddingAdPositionList);
        waterfallLoader = new SplashWaterfallAdLoader(adPositionMeta.adPositionList);
        bestAd = null;
        bestEcpm = 0;
        secondEcpm = 0;
        // Neither loader waits for the other, and the order of their reports does not matter
        // because update only checks the count.
        loadBidding();
        loadWaterfall();
    }

    private void loadBidding() {
        // biding
        biddingLoader.load(activity, container, new OnAuSplashLoadListener() {
            @Override
            public void onResult(List<SplashAd> ads) {
                LogUtils.debug("SplashAdHandler", "biding size = " + ads.size());
                loadedAds.addAll(ads);
                notifyLoaded(ads);
            }
        });
    }

    private void loadWaterfall() {
        // waterfall
        waterfallLoader.load(activity, container, new OnAuSplashLoadListener() {
            @Override
            public void onResult(List<SplashAd> ads) {
                LogUtils.debug("SplashAdHandler", "waterfall size = " + ads.size());
                loadedAds.addAll(ads);
                notifyLoaded(ads);
            }
        });
    }

    private void notifyLoaded(List<SplashAd> ads) {
        // Without setChanged, notifyObservers does nothing and update would never count this
        // report.
        setChanged();
        notifyObservers(ads);
    }

    @Override
    public void update(Observable obj, Object arg) {
        loadCount.incrementAndGet();
        LogUtils.debug("SplashAdHandler", "loadCount.get() = " + loadCount.get());
        // Selection waits until both loaders have reported; after the first report nothing
        // happens.
        if (loadCount.get() >= 2) {
            // With no ads at all, failure is reported and statistics recorded without entering
            // selection.
            if (loadedAds.isEmpty()) {
                long cost = System.currentTimeMillis() - startTime;
                AdStatistics.reportLoadFailed(adPositionMeta.auPositionId, cost);
                String error = "开屏广告全部加载失败";
                callback.onSplashLoadFailed(error);
                return;
            }
            selectBestAd();
        }
    }

    /**
     * To select the best one to display
     */
    private void selectBestAd() {
        LogUtils.debug("SplashAdHandler");
        // Worked example: loaded eCPMs 30, 50 and 40 in that order give best 30, then best 50 with
        // second 30, then 40 only raises second, ending at best 50 and second 40.
        int count = loadedAds.size();
        for (int i = 0; i < count; i++) {
            SplashAd ad = loadedAds.get(i);
            if (!ad.isLoaded()) {
                continue;
            }

            // type 2 is a bidding ad
            if (ad.getAdType() == 2) {
                LogUtils.debug("SplashAdHandler", "加载成功的开屏biding广告：posId = " + ad.getAdPosition().positionId + ", platform = " + ad.getAdPosition().platformName + ", ecpm = " + ad.getEcpm());
                // The <= lets a later ad with an equal eCPM replace the earlier best, so ties go
                // to the later entry, and entry order follows which loader reported first.
                if (bestEcpm <= ad.getEcpm()) {
                    secondEcpm = bestEcpm;
                    bestEcpm = ad.getEcpm();
                    bestAd = ad;
                } else if (secondEcpm < ad.getEcpm()) {
                    secondEcpm = ad.getEcpm();
                }
            } else {
                LogUtils.debug("SplashAdHandler", "加载成功的开屏waterfall广告：posId = " + ad.getAdPosition().positionId + ", platform = " + ad.getAdPosition().platformName + ", ecpm = " + ad.getAdPosition().ecpm);
                // Waterfall ads are ranked by the eCPM configured on their AdPosition rather than
                // by getEcpm.
                if (bestEcpm <= ad.getAdPosition().ecpm) {
                    secondEcpm = bestEcpm;
                    bestEcpm = ad.getAdPosition().ecpm;
                    bestAd = ad;
                } else if (secondEcpm < ad.getAdPosition().ecpm) {
                    secondEcpm = ad.getAdPosition().ecpm;
                }
            }
        }

        // Second pass: every listed ad, loaded or not, is told the outcome of the selection.
        for (int i = 0; i < count; i++) {
            SplashAd ad = loadedAds.get(i);
            if (ad == bestAd) {
                ad.onStatus(bestEcpm, secondEcpm, ad.getAdPosition().platformName);
            } else {
                // Losing ads get an AdResult with the winning eCPM and platform and status 0; when
                // nothing won, eCPM 0 and platform "0" are sent instead.
                if (bestAd != null) {
                    AdResult adResult = new AdResult();
                    adResult.ecpm = bestEcpm;
                    adResult.platformName = bestAd.getAdPosition().platformName;
                    adResult.status = 0;
                    ad.onBiddingResult(adResult);
                } else {
                    AdResult adResult = new AdResult();
                    adResult.ecpm = 0;
                    adResult.platformName = "0";
                    adResult.status = 0;
                    ad.onBiddingResult(adResult);
                }
            }
        }

        // bestAd stays null when every listed ad reports not loaded, which leads to the same
        // failure path as an empty list.
        if (bestAd != null) {
            bestAd.attachCallback(callback);
            // data report
            long cost = System.currentTimeMillis() - startTime;
            AdStatistics.reportLoadSuccess(bestAd.getAdPosition(), cost, bestEcpm);

            // onSplashLoaded fires before display, so the listener sees the load event ahead of
            // any event the ad sends through the attached callback.
            callback.onSplashLoaded();
            bestAd.display();
        } else {
            long cost = System.currentTimeMillis() - startTime;
            AdStatistics.reportLoadFailed(adPositionMeta.auPositionId, cost);
            String error = "开屏广告全部加载失败";
            callback.onSplashLoadFailed(error);
        }
    }
}
