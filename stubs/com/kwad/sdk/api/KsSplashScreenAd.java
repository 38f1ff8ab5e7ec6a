package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the Kuaishou ad network's splash ad (an outside ad service, not rebuilt): the view
 * is a plain solid block; attached to a window it starts showing (exposure), a click on it is a
 * click, its "X" skips it and its countdown ends the show, whichever comes first.
 */
public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();
    }

    private static final long COUNTDOWN_MILLIS = 5000;

    private final String posId;
    private final int ecpm;
    private boolean over;

    KsSplashScreenAd(String posId, int ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = AdNetworkStandIn.adView(context, Color.rgb(230, 90, 30), "Kuaishou splash", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!over) {
                    over = true;
                    listener.onSkippedAd();
                }
            }
        });
        AdNetworkStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
                AdNetworkStandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!over) {
                            over = true;
                            listener.onAdShowEnd();
                        }
                    }
                }, COUNTDOWN_MILLIS);
            }
        });
        return view;
    }

    /** The win notice at this price. */
    public void setBidEcpm(int ecpm) {
        AdNetworkStandIn.notice(posId, "win " + ecpm);
    }

    /** The loss notice with the reason and the winner's price and platform. */
    public void reportAdExposureFailed(int reason, int winEcpm, String winPlatform) {
        AdNetworkStandIn.notice(posId, "loss " + winEcpm + " " + reason + " " + winPlatform);
    }
}
