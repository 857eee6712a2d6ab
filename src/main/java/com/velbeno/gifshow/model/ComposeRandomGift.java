package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A gift that, when sent, turns into one of its sub gifts at random.
 */
public class ComposeRandomGift extends Gift {
    private static final long serialVersionUID = 4021761305818826604L;

    @SerializedName("subGifts")
    public List<Gift> mSubGifts;
}
