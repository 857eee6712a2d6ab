/*
 * A gift from the feed: which gift, how many in the batch, its running combo count and the merge
 * key that groups batches. QLiveDataBundle fills it from gift and drawing-gift pushes.
 */
package com.velbeno.plugin.live.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.DrawingGift;

/**
 * A gift sent to the anchor; batches of the same gift share a merge key and count up in a combo.
 */
public class GiftMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;

    @SerializedName("giftId")
    public int mGiftId;

    @SerializedName("count")
    public int mCount;

    @SerializedName("comboCount")
    public int mComboCount;

    @SerializedName("rank")
    public int mRank;

    /**
     * Drawing gifts get "drawing_message_" plus their id, so each drawing forms its own group.
     */
    @SerializedName("mergeKey")
    public String mMergeKey;

    /**
     * An absolute local-clock time in milliseconds when built by QLiveDataBundle, not a duration.
     */
    @SerializedName("expireDate")
    public long mExpireDate;

    @SerializedName("clientTimestamp")
    public long mClientTimestamp;

    @SerializedName("isDrawingGift")
    public boolean mIsDrawingGift;

    @SerializedName("displayDuration")
    public int mDisplayDuration;

    @SerializedName("magicFaceId")
    public long mMagicFaceId;

    @SerializedName("starLevel")
    public int mStarLevel;

    @SerializedName("subStarLevel")
    public int mSubStarLevel;

    @SerializedName("assistantType")
    public int mAssistantType;

    @SerializedName("styleType")
    public int mStyleType;

    /**
     * Has no SerializedName, so Gson uses the field name; QLiveDataBundle fills it only for
     * drawing gifts.
     */
    public DrawingGift mDrawingGift;
}
