package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a photo is shared in messages: a user (type 0) or a group chat (type 4).
 */
public class IMShareTarget implements Serializable {
    private static final long serialVersionUID = 4350390766357815326L;

    public static final int TYPE_USER = 0;
    public static final int TYPE_GROUP = 4;

    @SerializedName("type")
    public int mType;

    @SerializedName("userInfo")
    public ShareUserInfo mUserInfo;

    @SerializedName("groupInfo")
    public GroupInfo mGroupInfo;
}
