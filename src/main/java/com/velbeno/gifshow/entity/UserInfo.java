package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;

/**
 * A user as the profile, login and live room calls describe them (the "profile" object).
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 5738165613389014432L;

    @SerializedName("user_id")
    public String mId;

    @SerializedName("user_name")
    public String mName;

    @SerializedName("user_sex")
    public String mSex;

    @SerializedName("user_text")
    public String mText;

    @SerializedName("kwaiId")
    public String mKwaiId;

    @SerializedName("headurl")
    public String mHeadUrl;

    @SerializedName("headurls")
    public CDNUrl[] mHeadUrls;

    @SerializedName("big_headurls")
    public CDNUrl[] mBigHeadUrls;

    @SerializedName("user_profile_bg_url")
    public String mProfileBgUrl;

    @SerializedName("user_profile_bg_urls")
    public CDNUrl[] mProfileBgUrls;

    @SerializedName("verified")
    public boolean isVerified;

    @SerializedName("verifiedDetail")
    public UserVerifiedDetail mVerifiedDetail;

    @SerializedName("extraInfo")
    public UserExtraInfo mExtraInfo;

    @SerializedName("watching")
    public boolean mWatching;

    @SerializedName("ban_text")
    public String mBanText;

    @SerializedName("ban_reason")
    public String mBanReason;

    @SerializedName("ban_type")
    public int mBanType;

    @SerializedName("ban_disallow_appeal")
    public boolean mBanDisallowAppeal;

    /**
     * A user as a live room message names them; null for a message that names nobody (system
     * notices may come without a user).
     */
    public static UserInfo convertFromProto(LiveStreamMessages.UserInfo proto) {
        if (proto == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.mId = String.valueOf(proto.userId);
        info.mName = proto.userName;
        info.mHeadUrl = proto.headUrl;
        return info;
    }

    /**
     * A user as a live room message names them, with their role in the room.
     */
    public static UserInfo convertFromProto(LiveStreamMessages.UserInfo proto, int assistantType) {
        UserInfo info = convertFromProto(proto);
        if (info == null) {
            return null;
        }
        info.mExtraInfo = new UserExtraInfo();
        info.mExtraInfo.mAssistantType = assistantType;
        return info;
    }

    /**
     * The user's role in the live room (the extra info's assistant type), 0 when none is given.
     */
    public int getAssistantType() {
        return this.mExtraInfo == null ? 0 : this.mExtraInfo.mAssistantType;
    }

    /**
     * The user is in the live room now.
     */
    public boolean isWatching() {
        return this.mWatching;
    }

    public boolean isBlueVerifiedType() {
        return this.mVerifiedDetail != null && this.mVerifiedDetail.mType == 1;
    }
}
