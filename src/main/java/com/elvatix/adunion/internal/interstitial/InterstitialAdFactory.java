/*
 * Creates the interstitial ad implementation that matches a position's platform. A static table
 * maps platformName codes to implementation class names. createAd looks up the class and builds it
 * through the base class's instantiate with the position's union key. Any exception during this is
 * logged and yields null, which callers treat as a position to skip. The factory is a lazily
 * created singleton.
 */
package com.elvatix.adunion.internal.interstitial;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.internal.base.AdFactoryBase;
import com.elvatix.adunion.internal.interstitial.api.InterstitialAd;
import com.elvatix.adunion.internal.interstitial.impl.BaiduInterstitialAd;
import com.elvatix.adunion.internal.interstitial.impl.GdtInterstitialAd;
import com.elvatix.adunion.internal.interstitial.impl.KsInterstitialAd;
import com.elvatix.adunion.internal.interstitial.impl.TouTiaoInterstitialAd;
import com.elvatix.library.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告工厂，用来创建各平台的插屏广告
 */
public class InterstitialAdFactory extends AdFactoryBase<InterstitialAd> {

    private static final String TAG = "InterstitialAdFactory";

    /**
     * Keys are AdPosition.platformName values; a platform not listed here gives a null class name.
     */
    private static Map<String, String> platformMap;

    static {
        platformMap = new HashMap<>();
        platformMap.put("1", GdtInterstitialAd.class.getName());
        platformMap.put("5", TouTiaoInterstitialAd.class.getName());
        platformMap.put("6", KsInterstitialAd.class.getName());
        platformMap.put("7", BaiduInterstitialAd.class.getName());
    }

    private InterstitialAdFactory() {
    }

    public static InterstitialAdFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 根据广告位信息，创建对应平台的广告位
     *
     * @param adPosition 广告位信息
     * @return 创建的广告
     */

    public InterstitialAd createAd(AdPosition adPosition) {
        InterstitialAd ad = null;
        try {
            // A null adPosition or missing mapping surfaces as an exception or a failed
            // instantiate inside this try, and the method returns null.
            String className = platformMap.get(adPosition.platformName);
            ad = instantiate(adPosition.getUnionKey(), className, InterstitialAd.class);
            LogUtils.debug(TAG, "interstitial ad instantiate success");
        } catch (Exception e) {
            LogUtils.info(TAG, "interstitial ad instantiate failed," + e.getMessage());
        }
        return ad;
    }

    /**
     * 工厂需要实现单例
     */
    private static class InstanceHolder {
        /**
         * Holder-class idiom: the instance is created on first getInstance call, and class
         * initialization makes that creation thread-safe.
         */
        public static final InterstitialAdFactory INSTANCE = new InterstitialAdFactory();
    }
}
