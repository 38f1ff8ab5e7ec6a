/*
 * Loads a TT express banner for one union position and takes part in the banner auction with the
 * ad's own price. Load errors, render errors and the rendered view go to the loader's listener.
 * Show, click and dislike-as-close go to the callback, which attachCallback sets on the winner.
 * After the auction, notifyBidResult or sendLoseResult passes the outcome to the network's ad
 * object.
 */
package com.elvatix.adunion.ad.banner.platform;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvatix.adunion.ad.banner.base.BannerAd;
import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.messages.AdLoadMessages;

import java.util.List;

/**
 * 穿山甲的 banner 广告 (TouTiao express banner). Its bid is the ad's "price"; the win and loss
 * notices go to the ad.
 */
public class ChuanshanjiaBannerAd extends BannerAd {

    /**
     * Null until the network answers the load; getEcpm, notifyBidResult and getView read it, so
     * they belong after a successful load.
     */
    private TTNativeExpressAd expressAd;
    private boolean rendered;

    @Override
    public void load(final Activity activity, AdPosition position, final OnAuBannerAdListener listener) {
        // Stored first so that getType and getPosition work even if the load fails.
        this.position = position;
        // The express view is requested at 600 by 90.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position.positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(600, 90)
                .build();
        // Every failure path reaches the loader's listener, not the callback, which only the
        // winner gets.
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onBannerFailed(AdLoadMessages.loadFailedMessageWithCode("TouTiao Banner", code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is used.
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Show and click go to the callback given to the winning ad, not to the
                        // loader's listener.
                        callback.onBannerClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        callback.onBannerShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        listener.onBannerFailed(AdLoadMessages.loadFailedMessageWithCode("TouTiao Banner", code, msg));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // rendered is set before the listener hears of it, so isAvailable is
                        // already true inside onBannerLoaded.
                        rendered = true;
                        listener.onBannerLoaded(view);
                    }
                });
                // The dislike choice is the banner's close.
                expressAd.setDislikeCallback(activity, new TTNativeExpressAd.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        callback.onBannerClosed();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Render triggers either onRenderSuccess or onRenderFail above; until then the ad
                // is not available.
                expressAd.render();
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return rendered;
    }

    @Override
    public int getEcpm() {
        // The bid is the Integer stored under "price" in the ad's media extra info.
        return (Integer) expressAd.getMediaExtraInfo().get("price");
    }

    /**
     * The winner pays the second price.
     */
    @Override
    public void notifyBidResult(int topEcpm, int secondEcpm, String platformName) {
        // Only the second price is passed on; the top price and platform name are not used.
        expressAd.win((double) secondEcpm);
    }

    /**
     * Losers include ads that failed to load, which have no ad to tell.
     */
    @Override
    public void sendLoseResult(AdResult result) {
        if (expressAd != null) {
            // The winner's eCPM and platform are reported with the result status turned into a
            // string.
            expressAd.loss((double) result.ecpm, String.valueOf(result.status), result.platformName);
        }
    }

    @Override
    public View getView() {
        return expressAd.getExpressAdView();
    }
}
