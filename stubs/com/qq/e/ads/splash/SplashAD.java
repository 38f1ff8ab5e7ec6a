package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the GDT ad network's splash ad (an outside ad service, not rebuilt): the shown view
 * is a plain solid block; attached to a window is its exposure, a click on it is a click, its "X"
 * skips it and its countdown ends it, either way once dismissed.
 */
public class SplashAD {

    private static final long COUNTDOWN_MILLIS = 5000;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Fetches the ad without showing it; answers on the main looper. */
    public void fetchAdOnly() {
        AdNetworkStandIn.load("GDT", posId, new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onFill() {
                listener.onADLoaded();
            }

            @Override
            public void onFail(int code, String message) {
                listener.onNoAD(new AdError(code, message));
            }
        });
    }

    public void showAd(ViewGroup container) {
        View view = AdNetworkStandIn.adView(context, Color.rgb(30, 90, 200), "GDT splash", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        AdNetworkStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
                AdNetworkStandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, COUNTDOWN_MILLIS);
            }
        });
        container.addView(view);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
