/*
 * Wraps a reward video of a union position of type "4" in a RewardVideoAdapter. The constructor
 * loads the first configured position and sets ready when the video arrives. show marks the video
 * used and plays it. Closing a video forwards the close to the listener and starts the next load
 * with the same callback. Because of that, the following onVideoAdLoaded sets ready again, and the
 * caller can poll isReady for when the next video can be shown.
 */
package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.core.AdUnionSdk;
import com.elvatix.adunion.core.data.AdPositionMetaRepository;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.OnAuRewardVideoAdListener;
import com.elvatix.adunion.rewardvideo.RewardAdapterBase;
import com.elvatix.adunion.rewardvideo.RewardVideoAdapter;
import com.elvatix.adunion.rewardvideo.RewardVideoCallback;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ThreadUtils;

/**
 * A reward video of a union position (type "4"): the constructor loads it through the TouTiao
 * network, show() plays it once isReady(), and a closed video is followed by the next load.
 */
public class AdUnionRewardVideo {

    private final Activity activity;
    private final OnAuRewardVideoAdListener listener;
    /**
     * Both stay null when the constructor returned early; show checks adapter for that case.
     */
    private AdPosition adPosition;
    private RewardAdapterBase adapter;
    /**
     * Set by the load callback and cleared by show.
     */
    private boolean ready;

    /**
     * @param orientation 1 portrait, 2 landscape (the TouTiao request does not take it)
     */
    public AdUnionRewardVideo(Activity activity, String positionId, int orientation, OnAuRewardVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        // activity and listener are already stored, so show can still report to the listener after
        // this early return.
        if (AdUnionSdk.getContext() == null) {
            notifyFailed(listener, "AdUnion SDK need initialization first");
            return;
        }
        AdPositionMeta adPositionMeta = AdPositionMetaRepository.findMeta("4", positionId);
        LogUtils.debug("AdUnionRewardVideo", "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
        if (adPositionMeta == null || adPositionMeta.adPositionList.isEmpty()) {
            notifyFailed(listener, "Can not load ad,please check the posId is correct");
            return;
        }
        // Only the first configured position is used, both for loading and for showing.
        adPosition = adPositionMeta.adPositionList.get(0);
        adapter = new RewardVideoAdapter();
        adapter.loadAd(activity, adPosition, new RewardVideoCallback(listener) {
            @Override
            public void onVideoAdLoaded() {
                // ready is set before the event is forwarded, so a listener that calls isReady or
                // show from onVideoAdLoaded sees the video as ready.
                ready = true;
                super.onVideoAdLoaded();
            }

            @Override
            public void onVideoAdClosed() {
                // Passing this keeps the overrides, so every later load and close repeats the same
                // ready and reload steps.
                super.onVideoAdClosed();
                adapter.loadAd(activity, adPosition, this);
            }
        });
    }

    /**
     * True once the video has loaded, until it is shown.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * If the constructor failed, adapter is null and the caller gets "AD not ready now!" straight
     * away, on the caller's thread.
     */
    public void show() {
        if (adapter == null) {
            listener.onVideoAdFailed("AD not ready now!");
            return;
        }
        // Cleared before playing, so isReady is false while the video is on screen until the
        // reload after its close completes.
        ready = false;
        adapter.showRewardVideo(activity, adPosition);
    }

    private static void notifyFailed(final OnAuRewardVideoAdListener listener, final String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdFailed(message);
            }
        });
    }
}
