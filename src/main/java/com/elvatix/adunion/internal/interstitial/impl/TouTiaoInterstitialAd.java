/*
 * Loads and shows an interstitial for one ad position through the ByteDance open ad SDK, reporting
 * each step to the caller's listener. loadAd stores the activity, position and listener, requests
 * an express interstitial, keeps the first ad returned and renders it. Only a successful render
 * sets the eCPM and ready flag and reports the ad as loaded. Load errors and render failures both
 * go through loadFailed. The bidding outcome is then reported with sendWinNotice or
 * sendLossNotice, and show displays the ad, so show and sendWinNotice need a loaded ad first.
 */
package com.elvatix.adunion.internal.interstitial.impl;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.internal.interstitial.api.InterstitialAd;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.elvatix.library.util.LogUtils;

import java.util.List;

/**
 * 穿山甲的插屏广告
 */
public class TouTiaoInterstitialAd extends InterstitialAd {

    private static final String TAG = "TouTiaoInterstitialAd";
    private Activity activity;
    private TTNativeExpressAd expressAd;

    @Override
    public void loadAd(Activity activity, AdPosition position, OnAuInterstitialAdListener adListener) {
        this.activity = activity;
        this.adPosition = position;
        this.listener = adListener;
        // The express view is requested at an accepted size of 300 by 450, with deep links
        // allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(position.positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(300, 450)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                loadFailed(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad returned is kept and rendered.
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        listener.onInterstitialClosed();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onInterstitialClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onInterstitialShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        loadFailed(code, msg);
                    }

                    // The ad counts as loaded once rendered; its bid is read then.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The eCPM is the "price" entry of the ad's extra info, read as an
                        // Integer; it is set before ready and before the loaded callback, so
                        // anything reacting to that callback sees the price.
                        ecpm = (Integer) expressAd.getMediaExtraInfo().get("price");
                        ready = true;
                        listener.onInterstitialLoaded();
                    }
                });
                // The render result arrives through onRenderSuccess or onRenderFail, which is why
                // the interaction listener is attached before rendering starts.
                expressAd.render();
            }
        });
    }

    /**
     * Load errors and render failures share this path, so the caller gets one message format
     * carrying the platform label, code and message.
     */
    private void loadFailed(int code, String message) {
        String text = AdLoadMessages.loadFailedMessageWithCode("TouTiao Interstitial", code, message);
        LogUtils.debug(TAG, text);
        listener.onInterstitialLoadFailed(text);
    }

    @Override
    public void sendWinNotice(int ecpm, int secondEcpm, String platformName) {
        // Only the winning eCPM is passed to the SDK ad, as a double; the second price and
        // platform name are not forwarded.
        expressAd.win((double) ecpm);
    }

    /**
     * A failed ad hears the loss too, and it has no network ad.
     */
    @Override
    public void sendLossNotice(AdResult result) {
        if (expressAd != null) {
            // Reports the winner's eCPM, its status as text and its platform name to the SDK ad.
            expressAd.loss((double) result.ecpm, String.valueOf(result.status), result.platformName);
        }
    }

    @Override
    public void show() {
        // Shows on the activity stored by loadAd, not on one given now.
        expressAd.showInteractionExpressAd(activity);
    }
}
