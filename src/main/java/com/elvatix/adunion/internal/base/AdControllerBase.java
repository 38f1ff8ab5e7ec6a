package com.elvatix.adunion.internal.base;

/**
 * Base of the public controllers of the auctioned ad types (splash, banner, interstitial).
 */
public abstract class AdControllerBase {
}
