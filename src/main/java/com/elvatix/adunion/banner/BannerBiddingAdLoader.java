/*
 * Loads every bidding position of a banner slot one at a time and reports once, after the last
 * position has been tried. Each position gets a BannerAd from BannerFactory, and positions the
 * factory cannot create are skipped. Every created ad is kept, whether it loaded or failed. The
 * collected list goes to the OnAuBannerLoadListener set in load, which BannerAdHandler counts as
 * one of its two reports.
 */
package com.elvatix.adunion.banner;

import android.app.Activity;
import android.view.View;

import com.elvatix.adunion.ad.banner.base.BannerAd;
import com.elvatix.adunion.internal.base.AdLoaderBase;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.listener.OnAuBannerLoadListener;
import com.elvatix.library.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * remark: Banner广告竞价加载器
 */
public class BannerBiddingAdLoader extends AdLoaderBase {

    /**
     * Held weakly. If the activity is gone when a position starts, loading stops there and no
     * report is made.
     */
    private WeakReference<Activity> activityRef;
    //当前竞价中，加载完成的广告列表
    private List<BannerAd> loadedAds = new ArrayList<>();
    private OnAuBannerLoadListener loadListener;

    public BannerBiddingAdLoader(List<AdPosition> biddingAdPositionList) {
        super(biddingAdPositionList);
    }

    /**
     * 广告开始加载
     */
    public void load(Activity activity, OnAuBannerLoadListener l) {
        LogUtils.debug("BannerBiddingAdLoader", "需要加载的biding广告位的数量是 total = " + totalCount);
        activityRef = new WeakReference<>(activity);
        this.loadListener = l;
        // The same list object is handed to the listener, so the next load clears the list the
        // previous report passed out.
        loadedAds.clear();
        index = 0;
        if (hasPositions()) {
            loadAt(index);
        } else if (l != null) {
            l.onResult(new ArrayList<>());
        }
    }

    @Override
    protected void loadPosition(AdPosition position) {
        currentPosition = position;

        // A null ad, from an unknown platform or a failed instantiation, is not added. If it is at
        // the last position, the list collected so far is reported.
        final BannerAd ad = BannerFactory.getInstance().create(position);
        if (ad == null) {
            if (isLastPosition()) {
                if (loadListener != null) {
                    loadListener.onResult(loadedAds);
                }
            } else {
                loadNext();
            }
            return;
        }
        //真正加载并获取结果的时候需要activity
        if (activityRef == null || activityRef.get() == null) {
            // Returns without loadNext or the listener, so this load never reports.
            return;
        }
        Activity activity = activityRef.get();
        LogUtils.debug("BannerBiddingAdLoader", "load ad =" + position + ", index =" + index);
        ad.load(activity, position, new OnAuBannerAdListener() {
            @Override
            public void onBannerShow() {

            }

            @Override
            public void onBannerClosed() {

            }

            @Override
            public void onBannerClicked() {

            }

            @Override
            public void onBannerLoaded(View view) {
                LogUtils.debug("BannerBiddingAdLoader", currentPosition.toString(), "加载成功");
                // Failed ads are added too. Example: 3 positions with 1 failure give a reported
                // list of 3. Positions load one after another, so the last one to answer ends it.
                loadedAds.add(ad);
                //此处也可以不采用List，而只对最大和第二大的bid进行保存
                if (isLastPosition()) {
                    //当所有的竞价广告都加载完成后，回传
                    if (loadListener != null) {
                        loadListener.onResult(loadedAds);
                    }
                } else {
                    loadNext();
                }
            }

            @Override
            public void onBannerFailed(String errorDetail) {
                LogUtils.debug("BannerBiddingAdLoader", currentPosition.toString(), "加载失败");
                // Failed ads are collected the same way as loaded ones, and BannerAdHandler later
                // skips those that are not isAvailable.
                loadedAds.add(ad);
                //此处也可以不采用List，而只对最大和第二大的bid进行保存
                if (isLastPosition()) {
                    //当所有的竞价广告都加载完成后，回传
                    if (loadListener != null) {
                        loadListener.onResult(loadedAds);
                    }
                } else {
                    loadNext();
                }
            }
        });
    }

}
