package com.elvatix.adunion.core.model;

import java.util.List;

/**
 * A union ad position of one type: its waterfall and bidding network positions.
 */
public class AdPositionMeta {
    public String type;
    public String auPositionId;
    public List<AdPosition> adPositionList;
    public List<AdPosition> biddingAdPositionList;

    @Override
    public String toString() {
        return "AdPositionMeta{type=" + type + ", auPositionId=" + auPositionId
                + ", adPositionList=" + adPositionList + ", biddingAdPositionList=" + biddingAdPositionList + "}";
    }
}
