package com.kwai.livepartner.wishlist.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Status payload; its wishListId is copied into the fragment when the status response arrives.
 */
public class NewWishesListInfo implements Serializable {
    private static final long serialVersionUID = -6023120321618049364L;
    @SerializedName("wishListId")
    public String wishListId;

    @SerializedName("visible")
    public boolean visible;

    @SerializedName("wishes")
    public List<NewWish> wishes = new ArrayList<>();

    /** A wish list the server knows (it has an id) that holds at least one wish. */
    public boolean isValid() {
        return wishListId != null && !wishListId.isEmpty() && wishes != null && !wishes.isEmpty();
    }
}
