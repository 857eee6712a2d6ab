package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.Music;

import java.io.Serializable;

/**
 * A tag as search shows it: its name, or the music it stands for, and the search it came from.
 */
public class TagItem implements Serializable {
    private static final long serialVersionUID = -6103852270468813045L;

    @SerializedName("id")
    public String mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("music")
    public Music mMusic;

    @SerializedName("photoCount")
    public int mPhotoCount;

    public transient String mSearchUssid;

    public transient String mPhotoLlsid;

    public void setSearchUssid(String ussid) {
        this.mSearchUssid = ussid;
    }

    public String getPhotoLlsid() {
        return this.mPhotoLlsid;
    }

    public void setPhotoLlsid(String llsid) {
        this.mPhotoLlsid = llsid;
    }
}
