package com.velbeno.plugin.live.shop.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;

/**
 * One shop item shown in a live room: title, price text, pictures, its place in the anchor's list
 * and the link opened on a click. Two items are equal when their ids are.
 */
public class Commodity implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    public String mId;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("displayPrice")
    public String mDisplayPrice;

    @SerializedName("imageUrls")
    public CDNUrl[] mImageUrls;

    @SerializedName("sequence")
    public int mSequence;

    @SerializedName("jumpToken")
    public String mJumpToken;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Commodity)) {
            return false;
        }
        return mId != null && mId.equals(((Commodity) o).mId);
    }

    @Override
    public int hashCode() {
        return mId == null ? 0 : mId.hashCode();
    }
}
