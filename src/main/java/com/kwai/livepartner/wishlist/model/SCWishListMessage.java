/*
 * Pushed wish list update; NewWishesFragment takes the id from the JSON key wishesId and replaces
 * its wishes with wishesList when that list is non-empty.
 */
package com.kwai.livepartner.wishlist.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SCWishListMessage implements Serializable {
    private static final long serialVersionUID = 5299423674265387792L;

    @SerializedName("wishesId")
    public String wishListId;

    @SerializedName("wishList")
    public List<NewWish> wishesList;
}
