package com.elvatix.adunion.core.model;

/**
 * One network's ad position. category 2 marks a bidding position, whose ecpm comes from the
 * network's bid; otherwise ecpm is the configured price.
 */
public class AdPosition {
    public String platformName;
    public String positionId;
    public int ecpm;
    public int category;

    public String getUnionKey() {
        return platformName + "_" + positionId;
    }

    @Override
    public String toString() {
        return "AdPosition{platformName=" + platformName + ", positionId=" + positionId
                + ", ecpm=" + ecpm + ", category=" + category + "}";
    }
}
