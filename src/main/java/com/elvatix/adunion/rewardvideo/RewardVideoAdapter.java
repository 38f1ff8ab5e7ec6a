/*
 * Loads and shows a rewarded video through the TTAdSdk native ad API and turns its events into
 * calls on the inherited callback. load creates a TTAdNative from the context and requests one
 * reward video for the position's code id. onRewardVideoAdLoad stores the ad and wires its
 * interaction listener, onRewardVideoCached reports success and eCPM, and onError reports failure.
 * showRewardVideo plays only once the stored ad is set. The bidding hooks do nothing, and getEcpm
 * always returns 0.
 */
package com.elvatix.adunion.rewardvideo;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.core.data.AdStatistics;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.elvatix.library.util.LogUtils;

/**
 * 穿山甲的激励视频广告
 */
public class RewardVideoAdapter extends RewardAdapterBase {
    private static final String TAG = "RewardVideoAdapter";
    /**
     * Rebuilt on every load from the inherited context; adPosition, startTime and callback also
     * come from RewardAdapterBase.
     */
    private TTAdNative adNative = null;
    /**
     * Set when the network hands back the ad object; showRewardVideo checks it before playing.
     */
    private TTRewardVideoAd rewardVideoAd;

    @Override
    protected void load() {
        initAdNative();
    }

    private void initAdNative() {
        adNative = TTAdSdk.getAdManager().createAdNative(context);
        loadRewardVideo(adPosition);
    }

    private void loadRewardVideo(final AdPosition position) {
        LogUtils.debug(TAG, "load unityId = "+position.positionId);
        // The position's id becomes the slot's code id; the express and image sizes are fixed
        // values.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position.positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500,500)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load time is measured from the inherited startTime, both here and on success.
                long cost = System.currentTimeMillis() - startTime;
                AdStatistics.reportLoadFailed(position, cost);
                String text = AdLoadMessages.loadFailedMessageWithCode("Reward Video",code, message);
                LogUtils.debug(TAG, text);
                callback.onVideoAdFailed(text);
            }

            /**
             * 视频广告加载完成，广告素材加载到本地。一般可以等到这个事件后再弹出广告。
             */
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                long cost = System.currentTimeMillis() - startTime;
                AdStatistics.reportLoadSuccess(position, cost, getEcpm());
                // Category 1 reports the eCPM configured on the position; any other category
                // reports getEcpm, which is 0 here, as is the eCPM recorded in the statistics call
                // above.
                if (position.category == 1) {
                    callback.onEcpmLoaded(position.ecpm);
                } else {
                    callback.onEcpmLoaded(getEcpm());
                }
                // onEcpmLoaded comes before onVideoAdLoaded, so the price is known when the loaded
                // event arrives.
                callback.onVideoAdLoaded();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // From this point showRewardVideo has an ad to play.
                rewardVideoAd = ttRewardVideoAd;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {// 广告显示。
                        callback.onVideoAdShow();

                    }

                    @Override
                    public void onAdVideoBarClick() {// 广告点击
                        callback.onVideoAdClicked();

                    }

                    @Override
                    public void onAdClose() {// 广告被关闭。广告关闭是指用户直接关闭的广告。
                        callback.onVideoAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {// 视频播放完毕，点关闭会回调
                    }

                    @Override
                    public void onVideoError() {// 播放出错，建议调用方主动关闭激励视频广告或者播放下一广告。
                        // Playback errors go through the same onVideoAdFailed path as load
                        // failures.
                        String text = AdLoadMessages.loadFailedMessage("Reward Video","Video Error");
                        LogUtils.debug(TAG, text);
                        callback.onVideoAdFailed(text);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {

                    }

                    // Completion is reported only for a reward that the network marks valid.
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        if (isRewardValid) {
                            callback.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {// 视频时点击下载或跳转也会回调
                    }
                });

            }
        });
    }

    @Override
    protected String getManagerClassName() {
        return "com.bytedance.sdk.openadsdk.TTAdManager";
    }

    @Override
    public void showRewardVideo(Activity activity, AdPosition position) {
        // Without a stored ad, showing reports a failure through the callback rather than
        // throwing.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            String error = AdLoadMessages.loadFailedMessage("Reward Video","AD not ready now!");
            callback.onVideoAdFailed(error);
        }
    }

    /**
     * Bidding outcomes are ignored here, and the price reported through getEcpm is a fixed 0.
     */
    @Override public void onStatus(int ecpm, int category, String plat) {

    }

    @Override public int getEcpm() {
        return 0;
    }

    @Override public void onBiddingResult(AdResult result) {

    }
}
