package com.elvatix.adunion.core.data;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.library.util.LogUtils;

/**
 * Load reports, one log line each (the statistics server is an ad service and is not part of
 * this bundle).
 */
public class AdStatistics {

    public static void reportLoadFailed(String auPositionId, long cost) {
        LogUtils.info("AdStatistics", "load failed: auPositionId = " + auPositionId + ", cost = " + cost);
    }

    public static void reportLoadFailed(AdPosition position, long cost) {
        LogUtils.info("AdStatistics", "load failed: " + position + ", cost = " + cost);
    }

    public static void reportLoadSuccess(AdPosition position, long cost, int ecpm) {
        LogUtils.info("AdStatistics", "load success: " + position + ", cost = " + cost + ", ecpm = " + ecpm);
    }
}
