package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the users who gave most in a live room: who, how much, and the counts shown beside them.
 */
public class LiveTopUser implements Serializable {
    private static final long serialVersionUID = 2823265462617537683L;

    @SerializedName("user")
    public UserInfo mUserInfo;

    @SerializedName("ksCoin")
    public long mKsCoin;

    @SerializedName("displayKsCoin")
    public String mDisplayKsCoin;

    @SerializedName("likeCount")
    public int mLikeCount;

    @SerializedName("displayFansCount")
    public String mDisplayFansCount;

    @SerializedName("displayPhotoCount")
    public String mDisplayPhotoCount;

    public transient int mIndex;
}
