package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One choice of a settings list: the name shown and the value sent.
 */
public class SelectOption implements Serializable {
    private static final long serialVersionUID = -4215637013371245716L;

    @SerializedName("name")
    public String mName;

    @SerializedName("value")
    public int mValue;
}
