/*
 * Media entry with CDN address lists for the content and for its cover, plus width, height,
 * duration and size, read by Gson. QGameReview$$Parcelable sends these entries through Java
 * serialization, so every field type must stay Serializable.
 */
package com.velbeno.gifshow.gamelive.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;

public class QGameUrl implements Serializable{

    private static final long serialVersionUID = 3272425591263153412L;

    @SerializedName("cdnList")
    public CDNUrl[] mCDNUrls;


    @SerializedName("coverUrl")
    public CDNUrl[] mCoverUrls;

    @SerializedName("width")
    public int mWidth;

    @SerializedName("height")
    public int mHeight;

    @SerializedName("duration")
    public long mDuration;

    @SerializedName("size")
    public long mSize;

    /**
     * Has no SerializedName, so by default Gson maps it under its own field name, mType.
     */
    public QGameInfo.ResourceType mType;
}
