package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The authorization text the other app signs.
 */
public class AuthInfoResponse implements Serializable {
    private static final long serialVersionUID = 7844865667404052714L;

    @SerializedName("authInfo")
    public String mAuthInfo;
}
