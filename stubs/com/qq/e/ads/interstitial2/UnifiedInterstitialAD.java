package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.qq.e.comm.util.AdError;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the GDT ad network's interstitial ad (an outside ad service, not rebuilt): the load
 * answers on the main looper through AdNetworkStandIn; shown, it is a plain solid view over the
 * activity (exposure when attached, click on the body, close on its "X").
 */
public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdNetworkStandIn.load("GDT", posId, new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onFill() {
                listener.onADReceive();
            }

            @Override
            public void onFail(int code, String message) {
                listener.onNoAD(new AdError(code, message));
            }
        });
    }

    public void show() {
        View view = AdNetworkStandIn.adView(activity, Color.rgb(30, 90, 200), "GDT interstitial",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.onADClosed();
                    }
                });
        AdNetworkStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        });
        dialog = AdNetworkStandIn.showOver(activity, view);
    }
}
