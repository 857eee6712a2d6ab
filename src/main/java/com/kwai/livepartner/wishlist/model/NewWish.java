/*
 * Gson-mapped wish entry: the gift, its expected and current counts both as numbers and as display
 * strings from the server, a description, gift image URLs and its sponsors.
 */
package com.kwai.livepartner.wishlist.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewWish implements Serializable {
    private static final long serialVersionUID = -810914147892065459L;
    @SerializedName("wishId")
    public String wishId;

    /**
     * Read from the JSON key name.
     */
    @SerializedName("name")
    public String giftName;

    @SerializedName("giftId")
    public int giftId;

    @SerializedName("displayExpectCount")
    public String displayExpectCount;

    @SerializedName("displayCurrentCount")
    public String displayCurrentCount;

    @SerializedName("expectCount")
    public long expectCount;

    @SerializedName("currentCount")
    public long currentCount;

    @SerializedName("description")
    public String description;

    @SerializedName("giftUrl")
    public List<CDNUrl> giftUrl;

    /**
     * Starts empty, so a response without a sponsors key leaves an empty list instead of null.
     */
    @SerializedName("sponsors")
    public List<NewWishSponsor> newWishSponsor = new ArrayList<>();
}
