package com.elvatix.adunion.ads.bidding;

/**
 * An auction's outcome as a losing ad hears it: the winning price and platform, and the reason.
 */
public class AdResult {
    public int ecpm;
    public String platformName;
    public int status;
}
