package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * What the server adds about a user in one list: why they are recommended, their name on another
 * platform, their assistant role in a live room.
 */
@Parcel
public class UserExtraInfo implements Serializable {
    private static final long serialVersionUID = -1539251416296640815L;

    @SerializedName("assistantType")
    public int mAssistantType;

    @SerializedName("openUserName")
    public String mOpenUserName;

    @SerializedName("recommendReason")
    public String mRecommendReason;

    @SerializedName("recommendReasonValue")
    public int mRecommendReasonValue;

    @SerializedName("ksCoinSpent")
    public long mKSCoinSpent;

    @SerializedName("offline")
    public boolean mOffline;
}
