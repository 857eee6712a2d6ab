package com.velbeno.plugin.live.shop.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The shop items of one live stream, in the anchor's order.
 */
public class CommodityList implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("commodityList")
    public List<Commodity> mCommodityList;

    /**
     * Most items the anchor may choose; 0 when the server leaves it out.
     */
    @SerializedName("maxCommodityQuantity")
    public int mMaxCommodityQuantity;

    /**
     * The items already chosen for the stream (a sequence above 0), ordered by their sequence.
     */
    public List<Commodity> generateChosenList() {
        List<Commodity> chosen = new java.util.ArrayList<>();
        if (mCommodityList != null) {
            for (Commodity commodity : mCommodityList) {
                if (commodity.mSequence > 0) {
                    chosen.add(commodity);
                }
            }
        }
        java.util.Collections.sort(chosen, (a, b) -> a.mSequence - b.mSequence);
        return chosen;
    }
}
