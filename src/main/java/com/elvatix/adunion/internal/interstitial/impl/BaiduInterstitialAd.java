/*
 * A Baidu express interstitial behind the union's interface. loadAd builds the Baidu ad for the
 * position and starts its load, and one Baidu listener turns load, no-ad, exposure, click and
 * close into calls on the union listener. A load stores the price and the ready flag that the
 * auction reads. The win notice, the loss notice and show all use the Baidu ad kept by loadAd, so
 * they follow a call to it.
 */
package com.elvatix.adunion.internal.interstitial.impl;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.elvatix.adunion.ads.bidding.AdResult;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.internal.interstitial.api.InterstitialAd;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.elvatix.library.util.LogUtils;

/**
 * 百度的插屏广告
 */
public class BaiduInterstitialAd extends InterstitialAd {

    private static final String TAG = "BaiduInterstitialAd";
    /**
     * Created anew by each loadAd; the notices and show act on the latest one.
     */
    private ExpressInterstitialAd expressInterstitialAd;

    @Override
    public void loadAd(Activity activity, AdPosition position, OnAuInterstitialAdListener adListener) {
        this.adPosition = position;
        this.listener = adListener;
        expressInterstitialAd = new ExpressInterstitialAd(activity, position.positionId);
        expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                // The price and the ready flag are set before the listener hears of the load, so
                // an auction started from that event sees them.
                ecpm = expressInterstitialAd.getECPM();
                ready = true;
                listener.onInterstitialLoaded();
            }

            @Override
            public void onNoAd(int code, String message) {
                // The message names the network and carries Baidu's code and text.
                String text = AdLoadMessages.loadFailedMessageWithCode("Baidu Interstitial", code, message);
                LogUtils.debug(TAG, text);
                listener.onInterstitialLoadFailed(text);
            }

            @Override
            public void onADExposed() {
                // The listener field is read when each event fires, so a listener set by
                // setListener after loading receives show, click and close.
                listener.onInterstitialShow();
            }

            @Override
            public void onAdClick() {
                listener.onInterstitialClicked();
            }

            @Override
            public void onAdClose() {
                listener.onInterstitialClosed();
            }
        });
        expressInterstitialAd.load();
    }

    @Override
    public void sendWinNotice(int ecpm, int secondEcpm, String platformName) {
        // Only the winning price reaches Baidu; the second price and the platform go unused.
        expressInterstitialAd.biddingSuccess(ecpm);
    }

    @Override
    public void sendLossNotice(AdResult result) {
        // Baidu hears the winner's price, the status and the winner's platform.
        expressInterstitialAd.biddingFail(result.ecpm, result.status, result.platformName);
    }

    @Override
    public void show() {
        expressInterstitialAd.show();
    }
}
