/*
 * A lightweight user record that Gson fills from JSON and that Parceler or Java serialization
 * carries between components. toQUser turns it into a full QUser. The relation constants give the
 * meaning of mRelationType, and mDenyMessageFlag decides whether the user can be messaged.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class UserSimpleInfo implements Serializable {
    public static final int FRIENDS = 1;
    public static final int FOLLOWED = 2;
    public static final int FOLLOWING = 3;
    private static final long serialVersionUID = 6736911346426536361L;
    @SerializedName("isBlockedByOwner")
    public boolean mIsBlockedByOwner;
    @SerializedName("userSettingOption")
    public UserSettingOption mUserSettingOption = new UserSettingOption();
    @SerializedName("isBlocked")
    public boolean mIsBlocked;
    @SerializedName("followRequesting")
    public boolean mIsFollowRequesting;
    @SerializedName("disableSendImage")
    public boolean mDisableSendImage;
    @SerializedName("relationType")
    public int mRelationType;
    @SerializedName("userId")
    public String mId;
    @SerializedName("denyMessageFlag")
    public int mDenyMessageFlag;
    @SerializedName("gender")
    public String mGender;
    @SerializedName("userName")
    public String mName;
    @SerializedName("headUrls")
    public CDNUrl[] mHeadUrls;
    @SerializedName("headUrl")
    public String mHeadUrl;

    public UserSimpleInfo() {
    }

    /**
     * A null id becomes "0" and a null name becomes an empty string. Gender and head URLs are kept
     * as given, null included.
     */
    public UserSimpleInfo(String id, String name,String gender, CDNUrl[] headUrls, String headUrl) {
        this.mId = id != null ? id : "0";
        this.mGender = gender;
        this.mName = name != null ? name : "";
        this.mHeadUrls = headUrls;
        this.mHeadUrl = headUrl;
    }

    /**
     * The name falls back to the id, and head URLs start as an empty array. A null id sets both id
     * and name to "0".
     */
    public UserSimpleInfo(String mId) {
        this.mId = mId != null ? mId : "0";
        this.mName = this.mId;
        this.mHeadUrls = new CDNUrl[0];
    }

    public QUser toQUser(){
        // A null mHeadUrls is replaced by an empty array for the QUser.
        QUser user = new QUser(mId, mName,mGender, mHeadUrl, (mHeadUrls != null) ? mHeadUrls : new CDNUrl[0]);
        // Messaging is allowed only when mDenyMessageFlag is 0. A flag of 1, or any other nonzero
        // value, makes the user not messagable.
        user.setUserMsgable(mDenyMessageFlag == 0)
                .setDisableSendImage(mDisableSendImage)
                .setBlocked(mIsBlocked)
                .setBlockedByOwner(mIsBlockedByOwner);
        // Relation 1 marks the user as a friend. Relation 3 clears friend and sets FOLLOWING.
        // Relation 2 and unknown values leave the QUser's defaults unchanged.
        switch (mRelationType) {
            case FRIENDS: {
                user.setFriend(true);
                break;
            }
            case FOLLOWING: {
                user.setFriend(false);
                user.setFollowStatus(QUser.FollowStatus.FOLLOWING);
                break;
            }
            case FOLLOWED:
            default:
                break;
        }
        return user;
    }

    public boolean isUserMsgable() {
        return mDenyMessageFlag == 0;
    }
}
