/*
 * Runs the bidding and waterfall loaders for one ad position side by side and picks the ready ad
 * with the highest eCPM once both have reported. Each loader's result is appended to loadedAds and
 * published through java.util.Observable to this object's own update method. update counts results
 * and, after the second, either fails or calls selectBest. selectBest ranks the ready ads, sends
 * win or loss notices to every collected ad, attaches the caller's listener proxy to the winner
 * and reports the outcome. show then displays the winner.
 */
package com.elvatix.adunion.internal.interstitial;

import android.app.Activity;

import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.core.data.AdStatistics;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.internal.interstitial.api.InterstitialAd;
import com.elvatix.adunion.internal.interstitial.impl.InterstitialAdListenerProxy;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.listener.OnAuInterstitialLoadListener;
import com.elvatix.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 同时加载bidding和waterfall插屏广告，两者都返回后选出ecpm最高的广告
 */
public class InterstitialAdHandler extends Observable implements Observer {

    private InterstitialAdListenerProxy resultListener;
    private Activity activity;
    private long startTime;
    /**
     * Counts loader results in the current load; reset to 0 in load, and selection happens when it
     * reaches 2.
     */
    private AtomicInteger loadCount = new AtomicInteger(0);
    private List<InterstitialAd> loadedAds = new ArrayList<>();
    /**
     * Highest and second-highest eCPM among ready ads, both reset to 0 per load; the second value
     * goes into the winner's win notice.
     */
    private int maxEcpm = 0;
    private int secondEcpm = 0;
    /**
     * The winner from the last selection; null until selection finds a ready ad. show relies on
     * it.
     */
    private InterstitialAd bestAd;
    private BiddingAdLoader biddingLoader;
    private WaterfallAdLoader waterfallLoader;
    private AdPositionMeta positionMeta;

    public InterstitialAdHandler(AdPositionMeta adPositionMeta) {
        this.positionMeta = adPositionMeta;
    }

    public void load(Activity activity, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        resultListener = new InterstitialAdListenerProxy();
        resultListener.setListener(listener);
        // Fails through the proxy before observers or loaders are set up, so nothing else runs for
        // a missing meta.
        if (positionMeta == null) {
            resultListener.onInterstitialLoadFailed("Can not load ad,please check the posId is correct");
            return;
        }
        // Observable ignores an observer that is already registered, so calling load again does
        // not deliver each result twice.
        addObserver(this);
        loadedAds.clear();
        loadCount.set(0);
        startTime = System.currentTimeMillis();

        // New loaders per load, so each call starts from a fresh position walk.
        biddingLoader = new BiddingAdLoader(positionMeta.biddingAdPositionList);
        waterfallLoader = new WaterfallAdLoader(positionMeta.adPositionList);

        maxEcpm = 0;
        secondEcpm = 0;
        bestAd = null;

        // Bidding starts first, but either loader may finish first; results can even arrive
        // synchronously during these calls, which is why all state is reset above.
        loadBidding();
        loadWaterfall();
    }

    private void loadBidding() {
        biddingLoader.load(activity, new OnAuInterstitialLoadListener() {
            @Override
            public void onResult(List<InterstitialAd> ads) {
                LogUtils.debug("InterstitialAdHandler", "biding size = " + ads.size());
                loadedAds.addAll(ads);
                notifyLoaded(ads);
            }
        });
    }

    private void loadWaterfall() {
        waterfallLoader.load(activity, new OnAuInterstitialLoadListener() {
            @Override
            public void onResult(List<InterstitialAd> ads) {
                LogUtils.debug("InterstitialAdHandler", "waterfall size = " + ads.size());
                loadedAds.addAll(ads);
                notifyLoaded(ads);
            }
        });
    }

    /**
     * setChanged is required, otherwise notifyObservers does nothing and update would never run.
     */
    private void notifyLoaded(List<InterstitialAd> ads) {
        setChanged();
        notifyObservers(ads);
    }

    @Override
    public void update(final Observable o, Object obj) {
        loadCount.incrementAndGet();
        LogUtils.debug("InterstitialAdHandler", "loadCount.get() = " + loadCount.get());
        // Waits for both loaders; an empty combined list means neither produced any ad object, so
        // failure is reported without selection.
        if (loadCount.get() >= 2) {
            if (loadedAds.isEmpty()) {
                long duration = System.currentTimeMillis() - startTime;
                AdStatistics.reportLoadFailed(positionMeta.auPositionId, duration);
                resultListener.onInterstitialLoadFailed("插屏广告全部加载失败");
                return;
            }
            selectBest();
        }

    }

    /**
     * Ad type 2 is ranked by its runtime eCPM, other ads by the eCPM configured on their position;
     * ads that are not ready are skipped. Trace: ready ads 300, 500, 400 give max 300 / second 0,
     * then max 500 / second 300, then second 400, so the 500 ad wins. Because the comparison is
     * <=, a later ad with an equal eCPM replaces the earlier best.
     */
    private void selectBest() {
        int size = loadedAds.size();
        for (int i = 0; i < size; i++) {
            InterstitialAd ad = loadedAds.get(i);
            if(!ad.isReady()) {
                continue;
            }
            if (ad.getAdType() == 2) {
                LogUtils.debug("InterstitialAdHandler", "加载成功的插屏biding广告：posId = " + ad.getAdPosition().positionId +
                        ", platform = " + ad.getAdPosition().platformName +
                        ", ecpm = " + ad.getEcpm());
                // 新加入广告的ecpm不小于最高价时，它成为最高价，原最高价成为次高价
                if (maxEcpm <= ad.getEcpm()) {
                    secondEcpm = maxEcpm;
                    maxEcpm = ad.getEcpm();

                    bestAd = ad;
                } else if (secondEcpm < ad.getEcpm()){
                    secondEcpm = ad.getEcpm();
                }
            } else {
                LogUtils.debug("InterstitialAdHandler", "加载成功的插屏waterfall广告：posId = " + ad.getAdPosition().positionId +
                        ", platform = " + ad.getAdPosition().platformName +
                        ", ecpm = " + ad.getAdPosition().ecpm);
                // 新加入广告的ecpm不小于最高价时，它成为最高价，原最高价成为次高价
                if (maxEcpm <= ad.getAdPosition().ecpm) {
                    secondEcpm = maxEcpm;
                    maxEcpm = ad.getAdPosition().ecpm;

                    bestAd = ad;
                } else if (secondEcpm < ad.getAdPosition().ecpm){
                    secondEcpm = ad.getAdPosition().ecpm;
                }
            }
        }

        // Every collected ad gets a notice, including ones skipped above as not ready; losers are
        // told the winning eCPM and platform.
        for (int i = 0; i < size; i++) {
            InterstitialAd ad = loadedAds.get(i);
            //获胜者收到竞价成功通知，其余广告收到竞价失败通知
            if (ad == bestAd) {
                ad.sendWinNotice(maxEcpm, secondEcpm, ad.getAdPosition().platformName);
            } else if (bestAd != null) {
                AdResult result = new AdResult();
                result.ecpm = maxEcpm;
                result.platformName = bestAd.getAdPosition().platformName;
                result.status = 0;
                ad.sendLossNotice(result);
            } else {
                AdResult result = new AdResult();
                result.ecpm = 0;
                result.platformName = "0";
                result.status = 0;
                ad.sendLossNotice(result);
            }
        }

        //设置回调并上报加载结果
        if (bestAd != null) {
            // The proxy is attached only to the winner, so only the winner's later show, click and
            // close events reach the caller.
            bestAd.setListener(resultListener);
            long loadDuration = System.currentTimeMillis() - startTime;
            AdStatistics.reportLoadSuccess(bestAd.getAdPosition(), loadDuration, maxEcpm);
            resultListener.onInterstitialLoaded();
        } else {
            long loadDuration = System.currentTimeMillis() - startTime;
            AdStatistics.reportLoadFailed(positionMeta.auPositionId, loadDuration);
            resultListener.onInterstitialLoadFailed("插屏广告全部加载失败");
        }

    }

    /**
     * Valid only after a successful selection; otherwise the caller is told through the
     * load-failed callback.
     */
    public void show() {
        if (bestAd != null) {
            bestAd.show();
        } else {
            resultListener.onInterstitialLoadFailed("AD not ready now!");
        }
    }

    /**
     * Detaches the handler from its own notifications, so a loader result arriving after release
     * does not trigger selection.
     */
    public void release() {
        deleteObserver(this);
    }
}
