package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A page of a mini program: the program id and the path in it.
 */
public class SmallAppPathInfo implements Serializable {
    private static final long serialVersionUID = 4339846182244696565L;

    @SerializedName("appId")
    public String mAppId;

    @SerializedName("path")
    public String mPath;
}
