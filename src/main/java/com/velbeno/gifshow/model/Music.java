package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * A piece of music a photo uses: a background track, a cover or an original song.
 */
@Parcel
public class Music implements Serializable {
    private static final long serialVersionUID = -5364219883567213522L;

    @SerializedName("id")
    public String mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("artist")
    public String mArtist;

    @SerializedName("type")
    public MusicType mType;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("audioUrls")
    public CDNUrl[] mUrls;

    @SerializedName("avatarUrls")
    public CDNUrl[] mAvatarUrls;

    /** Set on a music made up from a photo's own sound track, which has no page of its own. */
    public transient boolean mIsFakeQPhoto;

    @Override
    public boolean equals(Object o) {
        return o instanceof Music && this.mId != null && this.mId.equals(((Music) o).mId) && this.mType == ((Music) o).mType;
    }

    @Override
    public int hashCode() {
        return this.mId == null ? 0 : this.mId.hashCode();
    }
}
