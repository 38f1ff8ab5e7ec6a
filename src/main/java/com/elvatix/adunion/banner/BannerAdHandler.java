/*
 * Runs one banner request for an ad position by starting a bidding loader and a waterfall loader
 * together, then picking one winner after both have reported. Each loader's result list is
 * appended to loadedAds and announced through this Observable to itself. update counts these
 * announcements and acts only on the second one. selectBestAd ranks the available ads by ecpm,
 * tells every loaded ad whether it won or lost, and hands the winner's view to the BannerCallback
 * that wraps the caller's listener. loadAd must run first, because it sets the activity, callback
 * and loaders and resets the auction state.
 */
package com.elvatix.adunion.banner;

import android.app.Activity;

import com.elvatix.adunion.ad.banner.base.BannerAd;
import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.data.AdStatistics;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.listener.OnAuBannerLoadListener;
import com.elvatix.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * remark: banner 广告加载管理类。用于管理bidding广告和瀑布流广告的加载
 */
public class BannerAdHandler extends Observable implements Observer {

    private Activity activity;
    private long startTime;//请求开始时间戳
    private BannerCallback callback;
    private BannerBiddingAdLoader biddingLoader;
    private BannerWaterfallAdLoader waterfallLoader;
    /**
     * Counts loader reports for the current request. update waits until this reaches 2, one report
     * from each loader, and only loadAd resets it.
     */
    private AtomicInteger loadCount = new AtomicInteger(0);
    //加载完成的广告
    private List<BannerAd> loadedAds = new ArrayList<>();
    private BannerAd winnerAd;//竞价胜出的广告
    private int topEcpm = 0;//竞胜广告ecpm
    private int secondEcpm = 0;//竞败广告的最高ecpm
    private AdPositionMeta adPositionMeta;


    public BannerAdHandler(AdPositionMeta adPositionMeta) {
        this.adPositionMeta = adPositionMeta;
    }

    public void loadAd(Activity activity, OnAuBannerAdListener l) {
        this.activity = activity;
        this.callback = new BannerCallback(l);

        // A null meta fails at once, before the observer is registered or any loader is built.
        if (adPositionMeta == null) {
            callback.onBannerFailed("Can not load ad,please check the posId is correct");
            return;
        }
        //observer存在的主要目的是将当前bidding加载器和瀑布流加载器结合到一起进行统一的广告选择和竞价处理
        addObserver(this);
        // All per-request state is reset before either loader starts, because a loader with no
        // positions reports during its own load call.
        loadedAds.clear();
        loadCount.set(0);
        startTime = System.currentTimeMillis();
        biddingLoader = new BannerBiddingAdLoader(adPositionMeta.biddingAdPositionList);
        waterfallLoader = new BannerWaterfallAdLoader(adPositionMeta.adPositionList);
        winnerAd = null;
        topEcpm = 0;
        secondEcpm = 0;
        loadBidding();
        loadWaterfall();
    }

    /**
     * 加载竞价广告
     */
    private void loadBidding() {
        biddingLoader.load(activity, new OnAuBannerLoadListener() {

            @Override
            public void onResult(List<BannerAd> loadedBannerAds) {
                //竞价广告加载完成（全部失败 or 部分成功）后，调用此回调
                LogUtils.debug("BannerAdHandler", "biding size = " + loadedBannerAds.size());
                // The whole bidding list is merged into the shared list, failed ads included. The
                // list passed on to observers is not read by update.
                loadedAds.addAll(loadedBannerAds);
                notifyResult(loadedBannerAds);
            }
        });
    }

    /**
     * 加载瀑布流广告
     */
    private void loadWaterfall() {
        waterfallLoader.load(activity, new OnAuBannerLoadListener() {

            @Override
            public void onResult(List<BannerAd> waterfallAds) {
                LogUtils.debug("BannerAdHandler", "waterfall size = " + waterfallAds.size());
                //瀑布流广告加载完成（全部失败 or 部分成功）后，调用此回调
                loadedAds.addAll(waterfallAds);
                notifyResult(waterfallAds);
            }
        });
    }

    /**
     * 广告数据回传(通知其他所有的观察者)
     */
    private void notifyResult(List<BannerAd> loadedAds) {
        // notifyObservers does nothing unless the changed flag is set, and it clears the flag
        // after notifying, so setChanged is needed on every report.
        setChanged();
        notifyObservers(loadedAds);
    }

    /**
     * 广告数据回传(收到其他所有的观察者传递来的数据)
     */
    @Override
    public void update(Observable observable, Object data) {
        // The data argument is ignored and the decision uses the shared loadedAds field. Example:
        // bidding reports first, so the count is 1 and update returns; waterfall reports next, so
        // the count is 2 and update proceeds.
        loadCount.incrementAndGet();
        LogUtils.debug("BannerAdHandler", "loadCount.get() = " + loadCount.get());
        if (loadCount.get() < 2) {
            //只收到一个广告加载回传数据，等待中...
            return;
        }
        //收到全部广告加载回传数据
        if (loadedAds.isEmpty()) {
            //所有流量全部加载失败
            long costTime = System.currentTimeMillis() - startTime;
            AdStatistics.reportLoadFailed(adPositionMeta.auPositionId, costTime);

            callback.onBannerFailed("Banner广告全部加载失败");
            return;
        }
        selectBestAd();
    }

    /**
     * 让bidding的广告参与竞价,对竞价结果进行回传
     */
    private void selectBestAd() {
        // One pass keeps the highest and second-highest ecpm among available ads. Example with
        // ecpms 30, 50, 40 in list order: 30 gives top 30 and second 0; 50 gives top 50 and second
        // 30; 40 is below top and raises second to 40. The 50 ad wins with a second price of 40.
        int loadedCount = loadedAds.size();
        for (int i = 0; i < loadedCount; i++) {
            BannerAd ad = loadedAds.get(i);
            if (!ad.isAvailable()) {
                continue;
            }
            // ecpm高的优先
            if (ad.getType() == 2) {
                LogUtils.debug("BannerAdHandler", "加载成功的横幅biding广告：posId = " +
                        ad.getPosition().positionId + ", platform = " + ad.getPosition().platformName + ", ecpm = " + ad.getEcpm());
                // With <=, a later ad with an equal ecpm takes the win. Since top starts at 0, any
                // available ad with an ecpm of 0 or more can win.
                if (topEcpm <= ad.getEcpm()) {
                    //如果当前出价比最高价高，则把之前最高出价设为第二出价，并且当前出价设为最高出价
                    secondEcpm = topEcpm;
                    topEcpm = ad.getEcpm();
                    winnerAd = ad;
                } else {
                    //如果当前出价比最高价低，则把第二出价设为当前出价和第二出价两者之中的较高值
                    if (secondEcpm < ad.getEcpm()) {
                        secondEcpm = ad.getEcpm();
                    }
                }
            } else {
                LogUtils.debug("BannerAdHandler", "加载成功的横幅waterfall广告：posId = " +
                        ad.getPosition().positionId + ", platform = " + ad.getPosition().platformName +
                        ", ecpm = " + ad.getPosition().ecpm);
                if (topEcpm <= ad.getPosition().ecpm) {
                    secondEcpm = topEcpm;
                    topEcpm = ad.getPosition().ecpm;
                    winnerAd = ad;
                } else {
                    if (secondEcpm <= ad.getPosition().ecpm) {
                        secondEcpm = ad.getPosition().ecpm;
                    }
                }
            }
        }

        // 结果回传  竞价成功回传: 第一出价，第二出价，以及竞胜方的平台
        // 竞价失败回传：竞胜的第一出价，以及竞胜方的平台
        for (int i = 0; i < loadedCount; i++) {
            // Every loaded ad gets a result, unavailable ones included. The winner gets its own
            // top and second price; every other ad gets a loss carrying the winning price and
            // platform.
            BannerAd ad = loadedAds.get(i);
            if (ad == winnerAd) {
                ad.notifyBidResult(topEcpm, secondEcpm, ad.getPosition().platformName);
            } else {
                if (winnerAd != null) {
                    AdResult result = new AdResult();
                    result.ecpm = topEcpm;
                    result.platformName = winnerAd.getPosition().platformName;
                    result.status = 0;
                    ad.sendLoseResult(result);
                } else {
                    // With no winner, losers are told ecpm 0 and platform "0".
                    AdResult result = new AdResult();
                    result.ecpm = 0;
                    result.platformName = "0";
                    result.status = 0;
                    ad.sendLoseResult(result);
                }
            }
        }
        if (winnerAd != null) {
            winnerAd.attachCallback(callback);
            long costTime = System.currentTimeMillis() - startTime;
            AdStatistics.reportLoadSuccess(winnerAd.getPosition(), costTime, topEcpm);
            callback.onBannerLoaded(winnerAd.getView());
        } else {
            // Reached when no available ad had an ecpm of at least 0, which includes the case
            // where every loaded ad is unavailable.
            long costTime = System.currentTimeMillis() - startTime;
            AdStatistics.reportLoadFailed(adPositionMeta.auPositionId, costTime);
            callback.onBannerFailed("Banner广告全部加载失败");
        }
    }

    /**
     * Only removes the observer, so later reports are ignored; loaders already running are left as
     * they are.
     */
    public void unregister() {
        //取消接收回传数据
        deleteObserver(this);
    }

}
