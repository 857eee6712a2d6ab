/*
 * Gson response wrapper that reads the JSON key "wishList" into a NewWishesConfig field and is
 * Serializable, so it can be passed on as one object.
 */
package com.kwai.livepartner.wishlist.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.livepartner.wishlist.model.NewWishesConfig;

import java.io.Serializable;

public class NewWishesConfigResponse implements Serializable {

    private static final long serialVersionUID = 5772663958937759037L;

    @SerializedName("wishList")
    public NewWishesConfig newWishesConfig;
}
