package com.velbeno.gifshow.push.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a register reply; bind_interval_ms gives an interval in milliseconds.
 */
public class PushRegisterResponse implements Serializable {
    private static final long serialVersionUID = -3467331090557395647L;
    @SerializedName("bind_interval_ms")
    public long mPushRegisterInterval;
}
