/*
 * A GDT unified interstitial behind the union's interface. loadAd builds the GDT ad with a
 * listener that turns receive, no-ad, exposure, click and close into calls on the union listener,
 * then starts the load; show displays the ad kept by the last load. The win and loss notices are
 * not overridden, so they do nothing, and ecpm is never set, which leaves the price at 0 for the
 * auction.
 */
package com.elvatix.adunion.internal.interstitial.impl;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.internal.interstitial.api.InterstitialAd;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.elvatix.library.util.LogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通的插屏广告
 */
public class GdtInterstitialAd extends InterstitialAd {

    private static final String TAG = "GdtInterstitialAd";
    private UnifiedInterstitialAD interstitialAD;

    @Override
    public void loadAd(Activity activity, AdPosition position, OnAuInterstitialAdListener adListener) {
        this.adPosition = position;
        this.listener = adListener;
        interstitialAD = new UnifiedInterstitialAD(activity, position.positionId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Ready is set before the listener hears of the load; no price is read from GDT.
                ready = true;
                listener.onInterstitialLoaded();
            }

            @Override
            public void onNoAD(AdError error) {
                // The failure text combines the network name with GDT's error code and message.
                String text = AdLoadMessages.loadFailedMessageWithCode("GDT Interstitial",
                        error.getErrorCode(), error.getErrorMsg());
                LogUtils.debug(TAG, text);
                listener.onInterstitialLoadFailed(text);
            }

            @Override
            public void onADExposure() {
                // Later events go to whatever listener the field holds at that moment, so one set
                // by setListener after loading receives them.
                listener.onInterstitialShow();
            }

            @Override
            public void onADClicked() {
                listener.onInterstitialClicked();
            }

            @Override
            public void onADClosed() {
                listener.onInterstitialClosed();
            }
        });
        interstitialAD.loadAD();
    }

    @Override
    public void show() {
        interstitialAD.show();
    }
}
