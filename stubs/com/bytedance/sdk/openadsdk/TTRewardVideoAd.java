package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the TouTiao ad network's reward video (an outside ad service, not rebuilt): it
 * plays over the activity for PLAY_TIME_MS; the reward arrives only when it played that long,
 * marked valid unless a test refused it, and its "X" closes it, earlier as a skip.
 */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public static final long PLAY_TIME_MS = 15000L;

    private final boolean rewardValid;
    private RewardAdInteractionListener listener;
    private Dialog dialog;
    private boolean completed;
    private boolean closed;

    TTRewardVideoAd(boolean rewardValid) {
        this.rewardValid = rewardValid;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays the video over the activity; it ends after PLAY_TIME_MS unless closed before. */
    public void showRewardVideoAd(Activity activity) {
        View view = AdNetworkStandIn.adView(activity, Color.rgb(150, 40, 40), "TouTiao reward video",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdVideoBarClick();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
        AdNetworkStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        dialog = AdNetworkStandIn.showOver(activity, view);
        AdNetworkStandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    completed = true;
                    listener.onVideoComplete();
                    listener.onRewardVerify(rewardValid, 1, "reward", 0, "");
                    listener.onRewardArrived(rewardValid, 0, new Bundle());
                }
            }
        }, PLAY_TIME_MS);
    }

    private void close() {
        closed = true;
        dialog.dismiss();
        if (!completed) {
            listener.onSkippedVideo();
        }
        listener.onAdClose();
    }
}
