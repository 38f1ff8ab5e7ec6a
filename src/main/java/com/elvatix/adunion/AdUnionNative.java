/*
 * Loads one native express ad for a union position of type "6" through the TT ad SDK and hands its
 * rendered view to the caller. The constructor validates the SDK state and the position, then
 * requests the ad sized by the caller's NativeAdSize. On load, render wires the ad's interaction
 * and dislike callbacks to the listener and renders it. The listener therefore gets
 * onNativeAdLoaded with the view only after rendering succeeds, and later hears exposure, clicks
 * and close.
 */
package com.elvatix.adunion;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvatix.adunion.core.AdUnionSdk;
import com.elvatix.adunion.core.data.AdPositionMetaRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ThreadUtils;

import java.util.List;

/**
 * A native ad of a union position (type "6"): the constructor loads and renders it through the
 * TouTiao network and hands the view to the listener, which then hears its exposure, clicks and
 * close.
 */
public class AdUnionNative {

    public AdUnionNative(final Activity activity, String positionId, NativeAdSize size,
                         final AuNativeAdListener listener) {
        // Without a started SDK, the listener hears the error on the UI thread and nothing is
        // requested.
        if (AdUnionSdk.getContext() == null) {
            notifyFailed(listener, "AdUnion SDK need initialization first");
            return;
        }
        AdPositionMeta adPositionMeta = AdPositionMetaRepository.findMeta("6", positionId);
        LogUtils.debug("AdUnionNative", "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
        // A null meta or an empty list stops here, so the get(0) below only runs when at least one
        // position exists.
        if (adPositionMeta == null || adPositionMeta.adPositionList.isEmpty()) {
            notifyFailed(listener, "Can not load ad,please check the posId is correct");
            return;
        }
        // The express view is requested at the caller's width and height; the first configured
        // position supplies the code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPositionMeta.adPositionList.get(0).positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(size.width, size.height)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A load error reaches the listener as a "Native" failure message carrying
                        // the network's code.
                        listener.onNativeAdError(AdLoadMessages.loadFailedMessageWithCode("Native", code, message));
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Only the first returned ad is rendered; a successful load alone does not
                        // reach the listener, and the view arrives from onRenderSuccess.
                        render(activity, ads.get(0), listener);
                    }
                });
    }

    /**
     * The interaction and dislike callbacks are set before render(), so render's success or
     * failure already reaches the listener.
     */
    private static void render(Activity activity, TTNativeExpressAd ad, final AuNativeAdListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onNativeAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onNativeAdExposure();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure reports through the same error callback as a load failure, with
                // the same message format.
                listener.onNativeAdError(AdLoadMessages.loadFailedMessageWithCode("Native", code, msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                listener.onNativeAdLoaded(view);
            }
        });
        // Picking a dislike option is reported as the ad's close; cancelling the dislike dialog
        // reports nothing.
        ad.setDislikeCallback(activity, new TTNativeExpressAd.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                listener.onNativeAdClosed();
            }

            @Override
            public void onCancel() {
            }
        });
        ad.render();
    }

    /**
     * Early failures are posted to the UI thread instead of being called inside the constructor.
     */
    private static void notifyFailed(final AuNativeAdListener listener, final String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdError(message);
            }
        });
    }
}
