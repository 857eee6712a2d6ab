/*
 * Server limits and texts for the wish list: the maximum gift count, the minimum and maximum list
 * length and the maximum description length. It also holds the timeout note that NewWishesFragment
 * shows as its description.
 */
package com.kwai.livepartner.wishlist.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewWishesConfig implements Serializable {

    private static final long serialVersionUID = -1917055738659387925L;

    @SerializedName("wishGiftMaxCount")
    public int wishMaxCount;

    @SerializedName("wishListMaxLength")
    public int wishListMaxLength;

    @SerializedName("wishListMinLength")
    public int wishListMinLength;

    @SerializedName("wishDescMaxLength")
    public int wishDescMaxLength;

    @SerializedName("timeoutAnnotation")
    public String timeoutAnnotation;

    @SerializedName("topSponsorsText")
    public String topSponsorsText;
}
