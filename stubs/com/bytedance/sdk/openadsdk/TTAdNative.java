package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.AdNetworkStandIn;

/**
 * Stand-in for the TouTiao ad network's ad loader (an outside ad service, not rebuilt): each load
 * answers on the main looper through AdNetworkStandIn.
 */
public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /** Hears a reward video load: the ad, then its material cached. */
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, "TouTiao banner", listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, "TouTiao native", listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, "TouTiao interstitial", listener);
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        AdNetworkStandIn.load("TT", adSlot.getCodeId(), new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onFill() {
                // Both cached callbacks fire right after the load, with nothing downloaded; the
                // real SDK reports caching only once the video material has been fetched.
                TTRewardVideoAd ad = new TTRewardVideoAd(AdNetworkStandIn.rewardValid(adSlot.getCodeId()));
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }

            @Override
            public void onFail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        AdNetworkStandIn.load("TT", adSlot.getCodeId(), new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onFill() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            }

            @Override
            public void onFail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener) {
        AdNetworkStandIn.load("TT", adSlot.getCodeId(), new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onFill() {
                listener.onSplashAdLoad(new TTSplashAd(context, adSlot.getCodeId(),
                        AdNetworkStandIn.bid(adSlot.getCodeId())));
            }

            @Override
            public void onFail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    private void loadExpressAd(final AdSlot adSlot, final String word, final NativeExpressAdListener listener) {
        AdNetworkStandIn.load("TT", adSlot.getCodeId(), new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onFill() {
                // Each load here yields exactly one ad; the real SDK can return several, up to the
                // count the slot asks for.
                listener.onNativeExpressAdLoad(Collections.singletonList(
                        new TTNativeExpressAd(context, adSlot.getCodeId(), word)));
            }

            @Override
            public void onFail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
