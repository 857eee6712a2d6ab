/*
 * Gson-mapped sponsor of one wish: the user, a coin amount the server sends as a display string,
 * and an integer assistant type.
 */
package com.kwai.livepartner.wishlist.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.UserInfo;

import java.io.Serializable;

public class NewWishSponsor implements Serializable {

    private static final long serialVersionUID = -7269596340438664897L;

    @SerializedName("user")
    public UserInfo sponsor;

    @SerializedName("displayKsCoin")
    public String displayKsCoin;

    @SerializedName("assistantType")
    public int assistantType;
}
