/*
 * A TouTiao splash ad in the union's auction. loadAd requests a splash for the position through a
 * new ad native object, keeps it, and reports the load or the failure to the base class. The kept
 * ad then serves the rest: getEcpm reads its price from the media extra info, onStatus sends the
 * win, onBiddingResult sends the loss, and display wires the events and adds the splash view.
 * Every step but the loss notice expects a loaded ad.
 */
package com.elvatix.adunion.ads.splash.platform;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.ads.splash.base.SplashAd;
import com.elvatix.adunion.messages.AdLoadMessages;

/**
 * TouTiao's (chuanshanjia) splash ad; it bids its price and hears the win or loss notice.
 */
public class ToutiaoSplashAd extends SplashAd {

    private TTSplashAd splashAd;

    @Override
    protected void loadAd() {
        // The request asks for images of 1080 by 1920 pixels, a portrait full screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPosition.positionId)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                onLoadFailed(AdLoadMessages.loadFailedMessageWithCode("Toutiao Splash", code, message));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                splashAd = ad;
                onLoaded();
            }
        });
    }

    @Override
    public int getEcpm() {
        // The price is the "price" entry of the ad's media extra info; the cast needs that entry
        // to be an Integer.
        return (Integer) splashAd.getMediaExtraInfo().get("price");
    }

    @Override
    public void onStatus(int ecpm, int secondEcpm, String platformName) {
        // The win notice takes the price as a double; the second price and the platform are
        // dropped.
        splashAd.win((double) ecpm);
    }

    /**
     * Failed ads hear the result too; they have no network ad to tell.
     */
    @Override
    public void onBiddingResult(AdResult result) {
        if (splashAd != null) {
            // The loss notice sends the winner's price, the status turned into a string, and the
            // winner's platform.
            splashAd.loss((double) result.ecpm, String.valueOf(result.status), result.platformName);
        }
    }

    @Override
    public void display() {
        // Both a skip and a time-over end as a dismissal, so the callback hears one dismissal
        // however the splash ends.
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                callback.onSplashClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                callback.onSplashExposure();
            }

            @Override
            public void onAdSkip() {
                callback.onSplashDismissed();
            }

            @Override
            public void onAdTimeOver() {
                callback.onSplashDismissed();
            }
        });
        container.addView(splashAd.getSplashView());
    }
}
