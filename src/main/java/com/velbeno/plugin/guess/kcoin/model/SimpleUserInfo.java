/*
 * Gson model of a user in the winner list, reading id, name and head image URL from the keys
 * userId, userName and headUrl.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleUserInfo implements Serializable {
    private static final long serialVersionUID = 1549932744203710183L;

    @SerializedName("userId")
    public String userId;

    @SerializedName("userName")
    public String userName;

    @SerializedName("headUrl")
    public String headUrl;

}
