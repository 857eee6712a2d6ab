package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The current version of the offline web package config.
 */
public class HybridVersionResponse implements Serializable {
    private static final long serialVersionUID = -617540326216331019L;

    @SerializedName("version")
    public String mVersion;
}
