package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What WeChat answers when an authorization code is exchanged: the tokens and the user's open id, or an error.
 */
public class WechatAuthResponse implements Serializable {
    private static final long serialVersionUID = 4793230814759598242L;

    @SerializedName("access_token")
    public String mAccessToken;

    @SerializedName("refresh_token")
    public String mRefreshToken;

    @SerializedName("openid")
    public String mOpenId;

    @SerializedName("errcode")
    public long mErrCode;

    @SerializedName("errmsg")
    public String mErrMsg;
}
