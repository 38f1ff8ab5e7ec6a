package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TouTiao ad network's loaded full-screen video (an outside ad service, not
 * rebuilt); the union only loads it, so it holds nothing.
 */
public class TTFullScreenVideoAd {

    TTFullScreenVideoAd() {
    }
}
