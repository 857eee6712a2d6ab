package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The message settings of the startup config.
 */
public class IMConfigInfo implements Serializable {
    private static final long serialVersionUID = 2907712012537171237L;

    @SerializedName("supportImGroup")
    public boolean mSupportImGroup;
}
