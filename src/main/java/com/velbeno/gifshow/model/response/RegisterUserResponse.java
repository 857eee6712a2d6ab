/*
 * Gson-mapped payload that returns a user record with a sid and several token strings, each bound
 * to its JSON key by @SerializedName; it has no logic of its own.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.UserInfo;

import java.io.Serializable;

public class RegisterUserResponse implements Serializable {
    private static final long serialVersionUID = -2635784691015630382L;

    @SerializedName("sid")
    public String mSid;
    @SerializedName("user")
    public UserInfo mUserInfo;
    /**
     * The dotted name is one literal JSON property name, not a path into a nested object.
     */
    @SerializedName("kuaishou.api_st")
    public String mToken;
    @SerializedName("kuaishou.api_client_salt")
    public String mTokenClientSalt;
    @SerializedName("stoken")
    public String mSToken;
    @SerializedName("passToken")
    public String mPassToken;
}
