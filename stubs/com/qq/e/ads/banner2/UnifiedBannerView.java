package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the GDT ad network's banner view (an outside ad service, not rebuilt): loadAD
 * answers on the main looper through AdNetworkStandIn and puts a plain solid ad in the view;
 * shown (attached to a window) is its exposure, a click on it is a click, its "X" closes it.
 */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdNetworkStandIn.load("GDT", posId, new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onFill() {
                removeAllViews();
                addView(AdNetworkStandIn.adView(getContext(), Color.rgb(20, 90, 200), "GDT banner",
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onADClicked();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onADClosed();
                            }
                        }));
                listener.onADReceive();
            }

            @Override
            public void onFail(int code, String message) {
                listener.onNoAD(new AdError(code, message));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            listener.onADExposure();
        }
    }
}
