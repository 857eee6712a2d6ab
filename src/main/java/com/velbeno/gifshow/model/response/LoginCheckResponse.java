package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The result of checking a phone number before login (read by the api layer only).
 */
public class LoginCheckResponse implements Serializable {
    private static final long serialVersionUID = 6077342462313760553L;

    /** The number belongs to an account, so it logs in by code; otherwise it signs up. */
    @SerializedName("registered")
    public boolean mCanLogin;
}
