package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A gift that can be sent in a live room: its picture, animation and price. A virtual gift is
 * paid with the room's virtual currency instead of coins.
 */
public class Gift implements Serializable {
    private static final long serialVersionUID = 1289765640271350946L;

    @SerializedName("id")
    public int mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("price")
    public int mPrice;

    @SerializedName("virtualPrice")
    public int mVirtualPrice;

    @SerializedName("picUrl")
    public List<CDNUrl> mImageUrl;

    @SerializedName("animationPicUrl")
    public List<CDNUrl> mAnimationPicUrl;

    @SerializedName("subscriptImageUrl")
    public List<CDNUrl> mSubscriptImageUrl;

    @SerializedName("canDraw")
    public boolean mDrawable;

    /** Which of mAnimationPicUrl the animation is loaded from now; moves on when one fails. */
    public transient int mAnimationPicUrlCDNIndex;

    public boolean isVirtualGift() {
        return this.mVirtualPrice > 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Gift && ((Gift) o).mId == this.mId;
    }

    @Override
    public int hashCode() {
        return this.mId;
    }
}
