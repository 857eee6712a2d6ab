/*
 * Holds one share target as Gson reads it from json: the user's id, name, sex and avatar url, plus
 * a CDNUrl array under the headUrls key.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;

/**
 * A user a photo can be shared to in a message.
 */
public class ShareUserInfo implements Serializable {
    private static final long serialVersionUID = 1192874621308745661L;

    @SerializedName("userId")
    public String mUserId;

    @SerializedName("userName")
    public String mUserName;

    @SerializedName("userSex")
    public String mUserSex;

    @SerializedName("headUrl")
    public String mHeadUrl;

    @SerializedName("headUrls")
    public CDNUrl[] mHeadUrls;
}
