package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.ComposeRandomGift;
import com.velbeno.gifshow.model.Gift;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The gifts a live room offers, and the random gift composed of some of them.
 */
public class GiftListResponse implements Serializable {
    private static final long serialVersionUID = -7387069466604618419L;

    @SerializedName("gifts")
    public List<Gift> mGifts;

    @SerializedName("composeRandomGift")
    public ComposeRandomGift mComposeRandomGift;

    public List<Gift> getOriginGifts() {
        return this.mGifts;
    }

    public ComposeRandomGift getComposeRandomGift() {
        return this.mComposeRandomGift;
    }

    /**
     * A new list of the gifts followed by the random gift's sub gifts not among them, so a gift
     * sent as a sub gift is found by its id too.
     */
    public List<Gift> getExpandedGiftListWithSubGift() {
        if (this.mGifts == null) {
            return null;
        }
        List<Gift> gifts = new ArrayList<>(this.mGifts);
        if (this.mComposeRandomGift != null && this.mComposeRandomGift.mSubGifts != null) {
            for (Gift gift : this.mComposeRandomGift.mSubGifts) {
                if (!gifts.contains(gift)) {
                    gifts.add(gift);
                }
            }
        }
        return gifts;
    }
}
