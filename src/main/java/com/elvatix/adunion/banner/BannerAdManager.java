/*
 * Entry point for banner ads, a singleton that keeps one BannerAdHandler and one listener per
 * position id. Callers call prepare first: it checks SDK state and the position and creates the
 * handler once. load then repeats the checks and starts that handler, and release drops both
 * entries. load does nothing for an id that never had a successful prepare, because no handler
 * exists for it.
 */
package com.elvatix.adunion.banner;

import android.app.Activity;

import com.elvatix.adunion.internal.base.AdControllerBase;
import com.elvatix.adunion.core.AdUnionSdk;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.data.AdPositionMetaRepository;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.library.util.EnvUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * remark: 负责Banner广告加载管理，对外暴露
 */
public class BannerAdManager extends AdControllerBase {

    public static final String TAG = "BannerAdManager";
    //多个广告位由多个广告处理器进行加载
    private Map<String, BannerAdHandler> handlers = new ConcurrentHashMap<>();
    //各广告位的监听事件
    private Map<String, OnAuBannerAdListener> listeners = new HashMap<>();

    private BannerAdManager() {
    }

    public void prepare(final String positionId, OnAuBannerAdListener l) {
        // The listener is stored before any check, so it is kept even when prepare fails, and a
        // later prepare for the same id replaces it.
        listeners.put(positionId, l);
        if (AdUnionSdk.getContext() == null) {
            // prepare reports failures through callFailed on the UI thread, while load below calls
            // the listener directly on the calling thread.
            callFailed(l, "Sampleads SDK need initialization first");
            return;
        }

        if (EnvUtils.isConfigEnvironment(AdUnionSdk.getContext())) {
            callFailed(l, "当前处于配置环境，无法播放广告");
            return;
        }

        AdPositionMeta adPositionMeta =
                AdPositionMetaRepository.findMeta("1", positionId);
        LogUtils.debug(TAG, "Sampleads - positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);
        if (adPositionMeta == null) {
            callFailed(l, "Can not load ad,please check the posId is correct");
            return;
        }

        // An existing handler is reused, so the meta found by a later prepare for the same id
        // never reaches it.
        BannerAdHandler handler = this.handlers.get(positionId);
        if (handler == null) {
            handler = new BannerAdHandler(adPositionMeta);
            this.handlers.put(positionId, handler);
        }
    }

    public void load(Activity activity, String positionId) {
        // This is null if prepare was never called for this id, so each failure path checks it
        // before use.
        OnAuBannerAdListener l = listeners.get(positionId);

        if (AdUnionSdk.getContext() == null) {
            if (l != null) {
                l.onBannerFailed("Sampleads SDK need initialization first");
            }
            return;
        }

        AdPositionMeta adPositionMeta =
                AdPositionMetaRepository.findMeta("1", positionId);
        if (adPositionMeta == null) {
            if (l != null) {
                l.onBannerFailed("Can not load ad,please check the posId is correct");
            }
            return;
        }

        // Without a prior successful prepare there is no handler, and the request ends without any
        // callback.
        BannerAdHandler h = handlers.get(positionId);
        if (h != null) {
            h.loadAd(activity, l);
        }
    }

    public void release(String positionId) {
        if (positionId == null) {
            return;
        }
        // The handler is unregistered before removal so it stops reacting to reports from loads
        // still in progress.
        if (handlers != null && handlers.containsKey(positionId)) {
            BannerAdHandler h = handlers.get(positionId);
            h.unregister();
            handlers.remove(positionId);
        }

        if (listeners != null && listeners.containsKey(positionId)) {
            listeners.remove(positionId);
        }
    }

    public static BannerAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final BannerAdManager INSTANCE = new BannerAdManager();
    }

    /**
     * l is dereferenced inside the runnable, so a null listener fails only when the runnable runs.
     */
    private static void callFailed(final OnAuBannerAdListener l, final String msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l.onBannerFailed(msg);
            }
        });
    }

}
