package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.UserInfo;

import java.io.Serializable;

/**
 * What a login answers: the tokens of the session and who logged in, or what the server needs
 * first (a bound phone, a check of this device).
 */
public class LoginUserResponse implements Serializable {
    private static final long serialVersionUID = 3327839210549917473L;

    @SerializedName("token")
    public String mToken;

    @SerializedName("security_token")
    public String mSecurityToken;

    @SerializedName("token_client_salt")
    public String mTokenClientSalt;

    @SerializedName("passToken")
    public String mPassToken;

    @SerializedName("sid")
    public String mSid;

    @SerializedName("user")
    public UserInfo mUserInfo;

    @SerializedName("userId")
    public String mUserId;

    @SerializedName("is_new")
    public boolean mIsNewThirdPlatformUser;

    @SerializedName("bind_phone_required")
    public boolean mBindPhoneRequired;

    @SerializedName("mobile")
    public String mMobile;

    @SerializedName("mobileCountryCode")
    public String mMobileCountryCode;

    @SerializedName("trustDeviceToken")
    public String mVerifyTrustDeviceToken;

    /** The accounts sharing the phone (answer 711): the user picks one, logged in with passToken. */
    @SerializedName("userInfos")
    public java.util.List<UserInfo> mUserInfos;
}
