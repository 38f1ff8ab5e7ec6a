/*
 * Creates the platform-specific BannerAd for a position through a process-wide singleton. It picks
 * the class by the position's platformName and builds it with the base class's instantiate.
 */
package com.elvatix.adunion.banner;

import com.elvatix.adunion.ad.banner.base.BannerAd;
import com.elvatix.adunion.ad.banner.platform.ChuanshanjiaBannerAd;
import com.elvatix.adunion.ad.banner.platform.GdtBannerAd;
import com.elvatix.adunion.internal.base.AdFactoryBase;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.library.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * remark:创建广告实例，支持创建广点通、穿山甲
 */
public class BannerFactory extends AdFactoryBase<BannerAd> {

    private BannerFactory() {
    }

    /**
     * Only the platform values "1" and "5" have a class, so any other value gives a null class
     * name.
     */
    private static Map<String, String> CLASS_NAMES = new HashMap<>();
    //key为平台Id,value为对应的平台Banner广告类名
    static {
        CLASS_NAMES.put("1", GdtBannerAd.class.getName());
        CLASS_NAMES.put("5", ChuanshanjiaBannerAd.class.getName());
    }

    public static BannerFactory getInstance() {
        return BannerFactory.InstanceHolder.INSTANCE;
    }

    public BannerAd create(AdPosition adPosition) {
        BannerAd ad = null;
        // Any exception from the lookup or from instantiate is logged and turned into a null
        // result, which both loaders treat as a position to skip.
        try {
            //根据平台名获取className,如果没有则返回null
            String className = CLASS_NAMES.get(adPosition.platformName);
            ad = instantiate(adPosition.getUnionKey(), className, BannerAd.class);
            // Logged whenever instantiate returns without throwing, even when it returns null.
            LogUtils.debug("BannerFactory", "banner instantiate success");
        } catch (Exception e) {
            LogUtils.error("BannerFactory", "banner instantiate failed," + e.getMessage());
        }
        return ad;
    }

    private static class InstanceHolder {
        public static final BannerFactory INSTANCE = new BannerFactory();
    }
}
