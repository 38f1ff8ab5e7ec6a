package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the Baidu ad network's interstitial ad (an outside ad service, not rebuilt): the
 * load answers on the main looper through AdNetworkStandIn and bids what AdNetworkStandIn gives
 * the ad place; shown, it is a plain solid view over the activity (exposure when attached, click
 * on the body, close on its "X").
 */
public class ExpressInterstitialAd {

    private final Activity activity;
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private Dialog dialog;

    public ExpressInterstitialAd(Activity activity, String adPlaceId) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdNetworkStandIn.load("BAIDU", adPlaceId, new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onFill() {
                listener.onADLoaded();
            }

            @Override
            public void onFail(int code, String message) {
                listener.onNoAd(code, message);
            }
        });
    }

    public int getECPM() {
        return AdNetworkStandIn.bid(adPlaceId);
    }

    public void biddingSuccess(int price) {
        AdNetworkStandIn.notice(adPlaceId, "win " + price);
    }

    public void biddingFail(int winPrice, int reason, String winBidder) {
        AdNetworkStandIn.notice(adPlaceId, "loss " + winPrice + " " + reason + " " + winBidder);
    }

    public void show() {
        View view = AdNetworkStandIn.adView(activity, Color.rgb(40, 60, 220), "Baidu interstitial",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onAdClose();
                    }
                });
        AdNetworkStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
        dialog = AdNetworkStandIn.showOver(activity, view);
    }
}
