package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.UserInfo;

import java.io.Serializable;

/**
 * What exchanging another app's authorization for a session answers: the session's tokens and the
 * user.
 */
public class TokenResponse implements Serializable {
    private static final long serialVersionUID = -7029435810567307413L;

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
    public UserInfo mUser;
}
