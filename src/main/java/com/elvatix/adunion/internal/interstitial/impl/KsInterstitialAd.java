/*
 * A Kuaishou interstitial behind the union's interface. loadAd requests interstitials for the
 * position, keeps the first one returned, and wires its show, click and close events to the union
 * listener before reporting the load. The activity passed to loadAd is kept because show needs it.
 * No price is read and the notices are not overridden, so the auction sees 0 and sends nothing
 * back to Kuaishou.
 */
package com.elvatix.adunion.internal.interstitial.impl;

import android.app.Activity;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.internal.interstitial.api.InterstitialAd;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.messages.AdLoadMessages;
import com.elvatix.library.util.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * 快手的插屏广告
 */
public class KsInterstitialAd extends InterstitialAd {

    private static final String TAG = "KsInterstitialAd";
    /**
     * Held until this ad is dropped, because showInterstitialAd needs an activity.
     */
    private Activity activity;
    private com.kwad.sdk.api.KsInterstitialAd ksInterstitialAd;

    @Override
    public void loadAd(Activity activity, AdPosition position, OnAuInterstitialAdListener adListener) {
        this.activity = activity;
        this.adPosition = position;
        this.listener = adListener;
        KsScene scene = new KsScene.Builder(position.positionId).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                String text = AdLoadMessages.loadFailedMessageWithCode("Kuaishou Interstitial", code, msg);
                LogUtils.debug(TAG, text);
                // The failure text names the network and carries Kuaishou's code and message.
                listener.onInterstitialLoadFailed(text);
            }

            @Override
            public void onInterstitialAdLoad(List<com.kwad.sdk.api.KsInterstitialAd> adList) {
                // Only the first ad of the returned list is used; the rest are ignored.
                ksInterstitialAd = adList.get(0);
                // Interaction events are wired before the load is reported, so a show that follows
                // onInterstitialLoaded still reaches the listener.
                ksInterstitialAd.setAdInteractionListener(new com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onInterstitialShow();
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onInterstitialClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        listener.onInterstitialClosed();
                    }
                });
                ready = true;
                listener.onInterstitialLoaded();
            }
        });
    }

    @Override
    public void show() {
        // Shows in the activity given to the last loadAd.
        ksInterstitialAd.showInterstitialAd(activity);
    }
}
