package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The token for logging in to the message service (read by the api layer only).
 */
public class MessageLoginTokenResponse implements Serializable {
    private static final long serialVersionUID = 7007999420858L;

    @SerializedName("serviceToken")
    public String mServiceToken;

    @SerializedName("security")
    public String mSecurity;
}
