package com.elvatix.adunion.listener;

import com.elvatix.adunion.ads.splash.base.SplashAd;

import java.util.List;

/**
 * Hears what a splash loader collected once its positions have settled.
 */
public interface OnAuSplashLoadListener {
    void onResult(List<SplashAd> ads);
}
