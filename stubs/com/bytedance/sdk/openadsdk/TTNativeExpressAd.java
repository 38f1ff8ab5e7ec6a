package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the TouTiao ad network's rendered (express) ad, used for banners, native ads and
 * interstitials (an outside ad service, not rebuilt). The view is a plain solid block: shown
 * (attached to a window) is its exposure, a click on it is a click, its "X" closes it.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The interstitial form's listener: it also hears the ad's dismissal. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    private final String codeId;
    private final View view;
    private ExpressAdInteractionListener listener;
    private DislikeInteractionCallback dislikeCallback;
    private Dialog dialog;

    TTNativeExpressAd(Context context, String codeId, String word) {
        this.codeId = codeId;
        view = AdNetworkStandIn.adView(context, Color.rgb(0, 120, 90), word, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(view, 1);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        AdNetworkStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, 1);
                }
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** Renders the view and answers onRenderSuccess on the main looper. */
    public void render() {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, -1, -2);
                }
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /** Shows the interstitial form over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        dialog = AdNetworkStandIn.showOver(activity, view);
    }

    /** The bid, under "price", as the bidding callers read it. */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", AdNetworkStandIn.bid(codeId));
        return info;
    }

    public void win(Double price) {
        AdNetworkStandIn.notice(codeId, "win " + price);
    }

    public void loss(Double price, String reason, String winBidder) {
        AdNetworkStandIn.notice(codeId, "loss " + price + " " + reason + " " + winBidder);
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        } else if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "close", true);
        }
    }
}
