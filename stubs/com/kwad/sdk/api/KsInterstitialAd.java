package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the Kuaishou ad network's interstitial ad (an outside ad service, not rebuilt):
 * shown, it is a plain solid view over the activity (exposure when attached, click on the body,
 * close on its "X").
 */
public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClosed();
    }

    private AdInteractionListener listener;
    private Dialog dialog;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity) {
        View view = AdNetworkStandIn.adView(activity, Color.rgb(230, 90, 30), "Kuaishou interstitial",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onAdClosed();
                    }
                });
        AdNetworkStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        dialog = AdNetworkStandIn.showOver(activity, view);
    }
}
