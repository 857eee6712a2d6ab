/*
 * Gson-mapped cover widget of a live stream: a list of image urls and an int type. It is also
 * Java-serializable and parcelable through Parceler.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class LiveCoverWidgetModel implements Serializable {
    private static final long serialVersionUID = 19995902848303353L;

    @SerializedName("imageUrls")
    public List<CDNUrl> mImageUrls = new ArrayList<>();

    @SerializedName("type")
    public int mType;
}
