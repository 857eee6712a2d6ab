package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Friends of the current user who follow the profile's owner: the first few and how many in all.
 */
public class FriendFollow implements Serializable {
    private static final long serialVersionUID = -2271592003117004823L;

    @SerializedName("users")
    public List<QUser> mFriendFollowers;

    @SerializedName("totalCount")
    public int mTotalCount;
}
