package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An activity a tag belongs to, as the startup config lists them; found by its tag name.
 */
public class ActivityInfo implements Serializable {
    private static final long serialVersionUID = 8049836723161953167L;

    @SerializedName("name")
    public String mName;

    @SerializedName("url")
    public String mUrl;
}
