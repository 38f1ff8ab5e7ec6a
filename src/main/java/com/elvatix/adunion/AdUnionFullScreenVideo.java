/*
 * Loads a full-screen video for a union position of type "5" through the TT ad SDK. Before any
 * request, the constructor checks that the ad SDK is started and that the position is known. If
 * either check fails, it reports the error through the UI thread. Otherwise it requests the video
 * with the first configured position's code id and maps the network's error or load callback onto
 * the caller's listener.
 */
package com.elvatix.adunion;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.elvatix.adunion.core.AdUnionSdk;
import com.elvatix.adunion.core.data.AdPositionMetaRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.OnAuFullScreenVideoAdListener;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ThreadUtils;

/**
 * A full-screen video of a union position (type "5"): the constructor loads it through the
 * TouTiao network and reports the load to the listener.
 */
public class AdUnionFullScreenVideo {

    /**
     * @param orientation 1 portrait, 2 landscape (the TouTiao request does not take it)
     */
    public AdUnionFullScreenVideo(Activity activity, String positionId, int orientation,
                                  final OnAuFullScreenVideoAdListener listener) {
        // A null context means the ad SDK has not been started, so no position lookup or request
        // is made.
        if (AdUnionSdk.getContext() == null) {
            notifyFailed(listener, "AdUnion SDK need initialization first");
            return;
        }
        AdPositionMeta adPositionMeta = AdPositionMetaRepository.findMeta("5", positionId);
        LogUtils.debug("AdUnionFullScreenVideo", "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
        // A missing or empty position list fails the same way, before get(0) below could throw.
        if (adPositionMeta == null || adPositionMeta.adPositionList.isEmpty()) {
            notifyFailed(listener, "Can not load ad,please check the posId is correct");
            return;
        }
        // Only the first configured position is asked for; its positionId is the network's code
        // id, with a fixed 1080x1920 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPositionMeta.adPositionList.get(0).positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Network errors keep their code and message inside the "Full Screen
                        // Video" failure text.
                        listener.onVideoAdFailed(AdLoadMessages.loadFailedMessageWithCode("Full Screen Video", code, message));
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        listener.onVideoAdLoaded();
                    }
                });
    }

    /**
     * Posts the failure to the UI thread, so the listener hears early failures from that thread
     * rather than inside the constructor call.
     */
    private static void notifyFailed(final OnAuFullScreenVideoAdListener listener, final String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdFailed(message);
            }
        });
    }
}
