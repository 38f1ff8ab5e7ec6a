package com.elvatix.adunion.listener;

import com.elvatix.adunion.ad.banner.base.BannerAd;

import java.util.List;

/**
 * Hears a banner loader's result: the ads of its positions once it has finished.
 */
public interface OnAuBannerLoadListener {
    void onResult(List<BannerAd> ads);
}
