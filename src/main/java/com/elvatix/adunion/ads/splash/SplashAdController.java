/*
 * Entry point for splash ads: a lazily created singleton that checks SDK state, looks up the
 * position's metadata and hands loading to one SplashAdHandler cached per position id. load checks
 * in order that the SDK context is set, that the app is not in the config environment and that
 * metadata exists. It reports each failed check to the listener on the UI thread. Handlers and
 * listeners sit in two maps keyed by position id until removeHandler drops both.
 */
package com.elvatix.adunion.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.internal.base.AdControllerBase;
import com.elvatix.adunion.core.AdUnionSdk;
import com.elvatix.adunion.core.data.AdPositionMetaRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.library.util.EnvUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Splash AD controller to start loading SplashAd.
 */
public class SplashAdController extends AdControllerBase {

    /**
     * Handlers are reused across load calls for the same position id, so a repeat load on that id
     * runs again through the same SplashAdHandler instance.
     */
    private Map<String, SplashAdHandler> handlers = new ConcurrentHashMap<>();
    /**
     * Keeps the latest listener per position id; load overwrites it on every call, and the handler
     * is given the value read back from here.
     */
    private Map<String, OnAuSplashAdListener> listeners = new HashMap<>();

    private SplashAdController() {
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the single instance
     * is created lazily and without explicit locking.
     */
    private static class InstanceHolder {
        private static final SplashAdController INSTANCE = new SplashAdController();
    }

    public static SplashAdController getInstance() {
        return SplashAdController.InstanceHolder.INSTANCE;
    }

    /**
     * 加载开屏广告
     */
    public void load(Activity activity, ViewGroup container, String positionId, OnAuSplashAdListener listener) {
        // Stored before any check, so a load that fails still leaves this listener registered
        // until removeHandler runs.
        listeners.put(positionId, listener);
        if (AdUnionSdk.getContext() == null) {
            notifyFailed(listener, "AdUnion SDK need initialization first");
            return;
        }
        if (EnvUtils.isConfigEnvironment(AdUnionSdk.getContext())) {
            notifyFailed(listener, "当前处于配置环境，无法播放广告");
            return;
        }

        // A null result for the fixed category "2" and this position id ends the load with a
        // failure.
        AdPositionMeta adPositionMeta = AdPositionMetaRepository.findMeta("2",
                positionId);

        LogUtils.debug("SplashAdController", "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);

        if (adPositionMeta == null) {
            notifyFailed(listener, "Can not load ad,please check the posId is correct");
            return;
        }

        // The handler keeps the metadata it was built with on the first load; later loads reuse it
        // rather than rebuilding from the new lookup.
        SplashAdHandler handler = handlers.get(positionId);
        if (handler == null) {
            handler = new SplashAdHandler(adPositionMeta);
            handlers.put(positionId, handler);
        }
        if (handler != null) {
            handler.load(activity, container, listeners.get(positionId));
        }
    }

    /**
     * Drops both the cached handler and the listener, so the next load for this id builds a fresh
     * handler from the current metadata; a null id is ignored.
     */
    public void removeHandler(String positionId) {
        if (positionId == null) return;
        if (handlers != null) {
            handlers.remove(positionId);
        }
        if (listeners != null) {
            listeners.remove(positionId);
        }
    }

    /**
     * The failure is handed to ThreadUtils.runOnUiThread instead of calling the listener inline from load.
     */
    private static void notifyFailed(final OnAuSplashAdListener listener, final String error) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadFailed(error);
            }
        });
    }
}
