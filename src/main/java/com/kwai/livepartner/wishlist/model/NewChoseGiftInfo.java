/*
 * Gson-mapped, serializable gift choice holding a gift id, a description and a target count read
 * from the JSON key expectCount.
 */
package com.kwai.livepartner.wishlist.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewChoseGiftInfo implements Serializable {

    private static final long serialVersionUID = -8891520785421257617L;
    @SerializedName("giftId")
    public int giftId;

    @SerializedName("expectCount")
    public long targetCnt;

    @SerializedName("description")
    public String description;
}
