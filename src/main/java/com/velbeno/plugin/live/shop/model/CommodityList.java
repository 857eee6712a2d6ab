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
}
