/*
 * Gson response wrapper that reads the JSON key "wishList" into a NewWishesListInfo field and is
 * Serializable, so it can be passed on whole.
 */
package com.kwai.livepartner.wishlist.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.livepartner.wishlist.model.NewWishesListInfo;

import java.io.Serializable;

public class NewWishesListStatusResponse implements Serializable {

    private static final long serialVersionUID = 6268011772539483629L;

    @SerializedName("wishList")
    public NewWishesListInfo newWishesListInfo;
}
