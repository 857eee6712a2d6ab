package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The token and signature that start a login through the other app.
 */
public class LoginByKwaiStartResponse implements Serializable {
    private static final long serialVersionUID = 6603330884841785397L;

    @SerializedName("token")
    public String mToken;

    @SerializedName("sig")
    public String mSig;
}
