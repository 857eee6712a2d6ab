/*
 * Gson-mapped karaoke data for a feed item, parcelable through Parceler and also
 * Java-serializable. The outer model wraps a KaraokeInfo holding lyrics, music and a CDN list.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class KaraokeModel implements Serializable {
    @SerializedName("karaoke")
    public KaraokeInfo mKaraokeInfo;

    public KaraokeInfo getKaraokeInfo() {
        return mKaraokeInfo;
    }

    @Parcel
    public static class KaraokeInfo implements Serializable {

        public static final int TYPE_KTV_SONG = 4;

        @SerializedName("cdnList")
        public ImageModel.CDNInfo[] mCdnList;

        @SerializedName("lrc")
        public String mLrc;

        @SerializedName("music")
        public String mMusic;

        /**
         * Builds the music CDN urls by passing the CDN list and the music field to
         * ImageModel.createCdn.
         */
        public CDNUrl[] getKtvMusicCdn() {
            return ImageModel.createCdn(mCdnList, mMusic);
        }
    }
}
