/*
 * Gson response wrapper that reads one string, the "wishListId" key, into a public Serializable
 * field.
 */
package com.kwai.livepartner.wishlist.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WishesListStartResponse implements Serializable {

    private static final long serialVersionUID = 7123336422694971798L;

    @SerializedName("wishListId")
    public String  wishListId;
}
