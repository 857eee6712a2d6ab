package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;
import java.util.List;

/**
 * The play urls of a live stream at one quality ("standard", "high", "super").
 */
public class ResolutionPlayUrls implements Serializable {
    private static final long serialVersionUID = 8150262817467935618L;

    @SerializedName("type")
    public String mType;

    @SerializedName("name")
    public String mName;

    @SerializedName("urls")
    public List<CDNUrl> mUrls;
}
