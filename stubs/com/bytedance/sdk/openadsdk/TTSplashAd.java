package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the TouTiao ad network's splash ad (an outside ad service, not rebuilt): the view
 * is a plain solid block; attached to a window is its exposure, a click on it is a click, its "X"
 * is a skip and its countdown ends in time-over, whichever comes first.
 */
public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final long COUNTDOWN_MILLIS = 5000;

    private final String codeId;
    private final int price;
    private final View view;
    private AdInteractionListener listener;
    private boolean over;

    TTSplashAd(Context context, String codeId, int price) {
        this.codeId = codeId;
        this.price = price;
        view = AdNetworkStandIn.adView(context, Color.rgb(0, 120, 90), "TouTiao splash", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(view, 1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!over) {
                    over = true;
                    listener.onAdSkip();
                }
            }
        });
        AdNetworkStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, 1);
                AdNetworkStandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!over) {
                            over = true;
                            listener.onAdTimeOver();
                        }
                    }
                }, COUNTDOWN_MILLIS);
            }
        });
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    /** The bid, under "price", as the bidding callers read it. */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", price);
        return info;
    }

    public void win(Double price) {
        AdNetworkStandIn.notice(codeId, "win " + price);
    }

    public void loss(Double price, String reason, String winBidder) {
        AdNetworkStandIn.notice(codeId, "loss " + price + " " + reason + " " + winBidder);
    }
}
