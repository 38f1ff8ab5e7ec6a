/*
 * Singleton that turns an AdPosition into a platform-specific SplashAd by looking up an
 * implementation class name from the position's platformName and passing it to the inherited
 * instantiate. Any exception during lookup or creation is logged and turns into a null result.
 * Both splash loaders treat that null as a position to skip.
 */
package com.elvatix.adunion.ads.splash;

import com.elvatix.adunion.internal.base.AdFactoryBase;
import com.elvatix.adunion.ads.splash.base.SplashAd;
import com.elvatix.adunion.ads.splash.platform.GdtSplashAd;
import com.elvatix.adunion.ads.splash.platform.HouseSplashAd;
import com.elvatix.adunion.ads.splash.platform.KsSplashAd;
import com.elvatix.adunion.ads.splash.platform.ToutiaoSplashAd;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.library.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash Ad Factory
 */

public class SplashAdFactory extends AdFactoryBase<SplashAd> {

    private SplashAdFactory() {
    }

    private static class InstanceHolder {
        public static final SplashAdFactory INSTANCE = new SplashAdFactory();
    }

    public static SplashAdFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Static table from platformName value to implementation class name, filled once by the static
     * block; a platformName with no entry yields a null class name.
     */
    private static Map<String, String> platformClasses = new HashMap<>();

    static {
        platformClasses.put("1", GdtSplashAd.class.getName());
        platformClasses.put("5", ToutiaoSplashAd.class.getName());
        platformClasses.put("6", KsSplashAd.class.getName());
        platformClasses.put("7", HouseSplashAd.class.getName());
    }

    public SplashAd createAd(AdPosition adPosition) {
        SplashAd result = null;
        try {
            String className = platformClasses.get(adPosition.platformName);
            // The position's union key goes along with the class name; a null class name from the
            // lookup is passed on unchanged, and the result then depends on the base class.
            result = instantiate(adPosition.getUnionKey(), className, SplashAd.class);
            LogUtils.debug("SplashAdFactory", "splash ad instantiate success");
        } catch (Exception e) {
            LogUtils.error("SplashAdFactory", "splash ad instantiate failed," + e.getMessage());
        }
        return result;
    }
}
