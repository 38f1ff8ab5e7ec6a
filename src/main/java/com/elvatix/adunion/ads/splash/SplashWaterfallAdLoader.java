/*
 * Walks the waterfall positions in order and stops at the first one that loads, delivering a list
 * that holds at most that one ad. Each failure moves on to the next position through the inherited
 * AdLoaderBase helpers. A failure or an ad that cannot be created at the last position delivers
 * the list empty, so the caller still gets its single report. Unlike the bidding loader, failed
 * ads are not added.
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
 * A loader to load multiple waterfall ad(s).
 */
public class SplashWaterfallAdLoader extends AdLoaderBase {

    private OnAuSplashLoadListener resultListener;

    /**
     * Cleared on each load; only an ad that loaded is added to it.
     */
    private List<SplashAd> loadedAds = new ArrayList<>();

    private WeakReference<Activity> activityRef;
    private ViewGroup container;


    public SplashWaterfallAdLoader(List<AdPosition> positions) {
        super(positions);
    }

    public void load(Activity activity, ViewGroup container, OnAuSplashLoadListener resultListener) {
        activityRef = new WeakReference<Activity>(activity);
        this.container = container;
        this.resultListener = resultListener;
        loadedAds.clear();
        index = 0;
        if (hasPositions()) {
            loadAt(index);
        } else {
            // With no positions, an empty list is reported at once so that SplashAdHandler still
            // counts a report.
            if (resultListener != null) {
                resultListener.onResult(new ArrayList<SplashAd>());
            }
        }
    }

    @Override
    protected void loadPosition(AdPosition adPosition) {
        currentPosition = adPosition;
        final SplashAd ad = SplashAdFactory.getInstance().createAd(adPosition);
        // An ad that cannot be created is skipped like one that failed to load.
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

        // The weakly held Activity must still exist to start the platform load; otherwise nothing
        // further is reported.
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            LogUtils.debug("SplashWaterFallAdLoader", "load ad =" + adPosition + ", index =" + index);
            ad.load(activity, container, adPosition, new OnAuSplashAdListener() {
                @Override
                public void onSplashLoaded() {
                    LogUtils.debug("SplashWaterFallAdLoader", currentPosition.toString(), "加载成功");
                    // Success ends the walk: the result goes out without loadNext, so later
                    // positions are never tried.
                    loadedAds.add(ad);
                    // 只加载一个开屏广告
                    if (resultListener != null) {
                        resultListener.onResult(loadedAds);
                    }
                }

                @Override
                public void onSplashExposure() {

                }

                @Override
                public void onSplashLoadFailed(String text) {
                    LogUtils.debug("SplashWaterFallAdLoader", currentPosition.toString(), "加载失败");
                    // Only a failure at the last position reports; earlier failures advance.
                    // Example with three positions: fail, fail, fail gives one report with an
                    // empty list, while fail then load gives one report holding the second
                    // position's ad.
                    if (isLastPosition()) {
                        // 只加载一个开屏广告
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
