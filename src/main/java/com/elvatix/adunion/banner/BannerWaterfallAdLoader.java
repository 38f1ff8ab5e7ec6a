/*
 * Tries the waterfall positions of a banner slot one at a time and stops at the first success.
 * Only a successful ad is added to the list, so a report holds at most one ad. A failed or
 * uncreatable position just advances to the next one, and after the last position an empty list is
 * reported.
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
 * remark: Banner广告 瀑布流加载器
 */
public class BannerWaterfallAdLoader extends AdLoaderBase {

    private WeakReference<Activity> activityRef;
    private List<BannerAd> loadedAds = new ArrayList<>();
    private OnAuBannerLoadListener loadListener;

    public BannerWaterfallAdLoader(List<AdPosition> adPositionList) {
        super(adPositionList);
    }

    /**
     * 广告开始加载
     */
    public void load(Activity activity, OnAuBannerLoadListener l) {
        activityRef = new WeakReference<>(activity);
        loadListener = l;
        loadedAds.clear();
        index = 0;
        if (hasPositions()) {
            loadAt(index);
        } else if (l != null) {
            // With no positions, an empty list is reported during load.
            l.onResult(new ArrayList<>());
        }
    }

    @Override
    protected void loadPosition(AdPosition position) {
        currentPosition = position;
        final BannerAd ad =
                BannerFactory.getInstance().create(position);
        // A skipped position adds nothing, so at the last position the reported list is empty.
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
            // If the activity is gone, loading stops here and nothing is reported.
            return;
        }
        Activity activity = activityRef.get();
        LogUtils.debug("BannerWaterFallAdLoader", "load ad =" + position + ", index =" + index);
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
                LogUtils.debug("BannerWaterFallAdLoader", currentPosition.toString(), "加载成功");
                // The first success ends the chain: loadNext is not called, so the remaining
                // positions are never tried.
                loadedAds.add(ad);
                if (loadListener != null) {
                    loadListener.onResult(loadedAds);
                }
            }

            @Override
            public void onBannerFailed(String errorDetail) {
                LogUtils.debug("BannerWaterFallAdLoader", currentPosition.toString(), "加载失败");

                //加载失败时，所有的广告位加载完成后才会进行回传
                if (isLastPosition()) {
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
