package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The session a checked verification code opens.
 */
public class VerifyVerificationCodeResponse implements Serializable {
    private static final long serialVersionUID = 8092141337552544399L;

    @SerializedName("session")
    public String mSession;
}
