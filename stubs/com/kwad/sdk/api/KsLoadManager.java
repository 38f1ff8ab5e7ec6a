/*
 * Each load passes the scene's position id to AdNetworkStandIn.load and turns a fill or a failure
 * into the matching listener call.
 */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the Kuaishou ad network's ad loader (an outside ad service, not rebuilt): each load
 * answers on the main looper through AdNetworkStandIn.
 */
public class KsLoadManager {

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        AdNetworkStandIn.load("KS", scene.getPosId(), new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onFill() {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId(),
                        AdNetworkStandIn.bid(scene.getPosId())));
            }

            @Override
            public void onFail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        AdNetworkStandIn.load("KS", scene.getPosId(), new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onFill() {
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
            }

            @Override
            public void onFail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
