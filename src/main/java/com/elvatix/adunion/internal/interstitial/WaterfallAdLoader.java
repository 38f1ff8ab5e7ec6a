/*
 * Tries the interstitial positions one at a time in list order and reports once to the load
 * listener. Each load call starts again at index 0 with an empty collection. A position whose ad
 * cannot be created, or whose ad fails to load, moves the walk on to the next position. The first
 * ad that loads ends the walk and is reported. A failure at the last position reports whatever was
 * collected, which is then empty.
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
 * 插屏广告瀑布流加载器
 */
public class WaterfallAdLoader extends AdLoaderBase {

    /**
     * Held weakly, so a load still waiting on a network does not keep the activity from being
     * collected.
     */
    private WeakReference<Activity> activityRef;
    private OnAuInterstitialLoadListener listener;
    /**
     * Holds at most one ad, because a success reports at once and ends the walk.
     */
    private List<InterstitialAd> loadedAds = new ArrayList<>();

    public WaterfallAdLoader(List<AdPosition> adPositionList) {
        super(adPositionList);
    }

    public void load(Activity activity, OnAuInterstitialLoadListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        loadedAds.clear();
        // Reset before starting, so a reused loader walks its positions again from the first one.
        index = 0;
        if (hasPositions()) {
            loadAt(index);
        } else if (listener != null) {
            // An empty position list reports an empty list at once, so the handler still gets its
            // second report.
            listener.onResult(new ArrayList<InterstitialAd>());
        }
    }

    @Override
    protected void loadPosition(AdPosition adPosition) {
        // Kept so the network's callbacks below can log which position answered.
        this.currentPosition = adPosition;
        final InterstitialAd ad = InterstitialAdFactory.getInstance().createAd(adPosition);
        // A position whose ad cannot be created is skipped in favour of the next one.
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
            LogUtils.debug("InterstitialWaterfallAdLoader", "load ad =" + adPosition + ", index =" + index);
            ad.loadAd(activity, adPosition, new OnAuInterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    // No later position is tried after a success, so the earliest position in the
                    // list that loads is the one the handler receives.
                    LogUtils.debug("InterstitialWaterfallAdLoader", currentPosition.toString(), "加载成功");
                    loadedAds.add(ad);
                    if (listener != null) {
                        listener.onResult(loadedAds);
                    }
                }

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
                    LogUtils.debug("InterstitialWaterfallAdLoader", currentPosition.toString(), "加载失败");
                    // Failed ads are not collected: when every position fails, the list is empty.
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
