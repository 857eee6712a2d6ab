package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a report menu: its title, its type, and whether it asks for details.
 */
public class MenuInfo implements Serializable {
    private static final long serialVersionUID = 8406100561040793282L;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("type")
    public int mType;

    @SerializedName("needDetail")
    public boolean mNeedDetail;
}
