package com.elvatix.adunion.listener;

import com.elvatix.adunion.internal.interstitial.api.InterstitialAd;

import java.util.List;

/**
 * Hears once from an interstitial loader, with the ads it collected.
 */
public interface OnAuInterstitialLoadListener {
    void onResult(List<InterstitialAd> ads);
}
