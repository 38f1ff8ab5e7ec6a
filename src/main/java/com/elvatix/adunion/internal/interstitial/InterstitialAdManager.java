/*
 * Entry point for interstitial ads keyed by position id. It keeps one InterstitialAdHandler per
 * id, created on first load and reused by later loads, together with the caller's listener. loadAd
 * checks SDK context, environment and position meta before delegating to the handler. showAd and
 * destroyAd look up the same entries. Failures detected here are posted to the UI thread.
 */
package com.elvatix.adunion.internal.interstitial;

import android.app.Activity;

import com.elvatix.adunion.core.AdUnionSdk;
import com.elvatix.adunion.core.data.AdPositionMetaRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.internal.base.AdControllerBase;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.library.util.EnvUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ThreadUtils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * InterstitialManager 管理插屏广告加载流程
 */
public class InterstitialAdManager extends AdControllerBase {

    private static final String TAG = "InterstitialAdManager";

    /**
     * One handler per position id; ConcurrentHashMap allows access from several threads, and an
     * entry stays until destroyAd removes it.
     */
    private Map<String, InterstitialAdHandler> adCache = new ConcurrentHashMap<>();
    /**
     * Weak keys: a listener entry may be dropped once its positionId string is no longer strongly
     * referenced elsewhere.
     */
    private WeakHashMap<String, OnAuInterstitialAdListener> listenerCache = new WeakHashMap<>();

    /**
     * 加载插屏广告方法
     *
     * @param activity   当前activity
     * @param positionId 广告位id
     * @param listener   广告事件监听器
     */
    public void loadAd(Activity activity, String positionId, OnAuInterstitialAdListener listener) {
        // Stored before validation, so even a failed load leaves the listener available to
        // showAd's "not ready" path.
        listenerCache.put(positionId, listener);

        if (AdUnionSdk.getContext() == null) {
            notifyLoadFailed(listener, "Mob4399 SDK need initialization first");
            return;
        }

        if (EnvUtils.isConfigEnvironment(AdUnionSdk.getContext())) {
            notifyLoadFailed(listener, "当前处于配置环境，无法播放广告");
            return;
        }

        // Looks up the meta under the fixed type "3"; a null result means the position id is
        // unknown for this ad type.
        AdPositionMeta adPositionMeta = AdPositionMetaRepository.findMeta("3", positionId);
        LogUtils.debug(TAG, "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
        if (adPositionMeta == null) {
            notifyLoadFailed(listener, "Can not load ad,please check the posId is correct");
            return;
        }
        //广告不存在时，创建代理
        InterstitialAdHandler adHandler = adCache.get(positionId);
        if (adHandler == null) {
            adHandler = new InterstitialAdHandler(adPositionMeta);
            adCache.put(positionId, adHandler);
        }

        //加载广告
        if (adHandler != null) {
            // Passes the listener just cached for this id, so the newest caller's listener
            // replaces the earlier one.
            adHandler.load(activity, listenerCache.get(positionId));
        }
    }

    /**
     * 广告加载成功后，调用该方法展示广告
     *
     * @param positionId 广告位id
     */
    public void showAd(String positionId) {
        // With no handler, only a listener still cached for this id is told the ad is not ready.
        InterstitialAdHandler interstitialAdHandler = adCache.get(positionId);
        if (interstitialAdHandler != null) {
            interstitialAdHandler.show();
        } else {
            OnAuInterstitialAdListener listener = listenerCache.get(positionId);
            if (listener != null) {
                listener.onInterstitialLoadFailed("AD not ready now!");
            }
        }
    }

    /**
     * 销毁某条广告位对应的广告
     *
     * @param positionId 广告位id
     */
    public void destroyAd(String positionId) {
        // Releases the handler's observer link before removing it, then drops the listener; a null
        // id is ignored.
        if (positionId == null) {
            return;
        }
        if (adCache != null && adCache.get(positionId) != null) {
            InterstitialAdHandler adHandler = adCache.get(positionId);
            adHandler.release();
            adCache.remove(positionId);
        }

        if (listenerCache != null) {
            listenerCache.remove(positionId);
        }
    }

    public static InterstitialAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Posts the callback to the UI thread through ThreadUtils, so failures reach the listener on
     * that thread.
     */
    private static void notifyLoadFailed(final OnAuInterstitialAdListener listener, final String msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialLoadFailed(msg);
            }
        });
    }

    /**
     * Holder idiom gives a lazily created, class-loader-synchronized singleton.
     */
    private static class InstanceHolder {
        private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    }

}
