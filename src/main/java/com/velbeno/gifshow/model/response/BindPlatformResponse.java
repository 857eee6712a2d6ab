package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What binding another platform answers: the platform now bound.
 */
public class BindPlatformResponse implements Serializable {
    private static final long serialVersionUID = 4470731307560811938L;

    @SerializedName("curBind")
    public BindedPlatformInfoResponse.PlatformInfo mCurBind;
}
