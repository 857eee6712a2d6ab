package com.velbeno.gifshow.entity.feed;

import com.google.gson.annotations.SerializedName;
import com.vimeo.stag.UseStag;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The feed's "ext_params": size and colour of the media, read before it loads.
 */
@Parcel
@UseStag
public class ExtParams implements Serializable {
    private static final long serialVersionUID = 6391224829519713187L;

    @SerializedName("w")
    public int mWidth;

    @SerializedName("h")
    public int mHeight;

    @SerializedName("color")
    public String mColor;

    @SerializedName("video")
    public long mVideoDuration;

    @SerializedName("mtype")
    public int mType;
}
