/*
 * Holds the picture data of a feed, mapped from JSON by Gson through Stag, parcelled through
 * Parceler and also Java-serializable. The atlas descriptor tells by mType whether the post is an
 * atlas or a long picture and carries relative paths, sizes, music and CDN hosts; the
 * single-picture descriptor has the same shape. The instance helpers read these descriptors
 * defensively and pass paths to createCdn, which pairs each host with one path to build CDNUrl
 * objects.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;
import com.vimeo.stag.UseStag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * The picture part of an image feed: a single picture, an atlas (several pictures) or a long
 * picture cut into parts, each path served from a list of CDN hosts.
 */
@Parcel
@UseStag
public class ImageModel implements Serializable {
    private static final long serialVersionUID = -1716327437447418264L;

    public static final int TYPE_ATLAS = 2;
    public static final int TYPE_LONG = 3;

    @SerializedName("ext_params")
    public ExtParams mExtParams;

    @SerializedName("atlas")
    public AtlasInfo mAtlasInfo;

    @SerializedName("single")
    public AtlasInfo mSinglePicture;

    @Parcel
    @UseStag
    public static class AtlasInfo implements Serializable {
        private static final long serialVersionUID = 7718950513396432418L;

        @SerializedName("type")
        public int mType;

        @SerializedName("cdnList")
        public CDNInfo[] mCdnList;

        @SerializedName("list")
        public List<String> mList;

        @SerializedName("size")
        public AtlasCoverSize[] mSize;

        @SerializedName("music")
        public String mMusic;

        @SerializedName("volume")
        public float mVolume = 1.0f;
    }

    @Parcel
    @UseStag
    public static class CDNInfo implements Serializable {
        private static final long serialVersionUID = -5380125830950217813L;

        @SerializedName("cdn")
        public String mCdn;
    }

    @Parcel
    @UseStag
    public static class AtlasCoverSize implements Serializable {
        private static final long serialVersionUID = 5404364598932296497L;

        @SerializedName("w")
        public float mWidth;

        @SerializedName("h")
        public float mHeight;
    }

    /**
     * One url per host: a host that starts with "http" is taken as it is, any other gets "http://".
     */
    public static CDNUrl[] createCdn(CDNInfo[] cdnList, String path) {
        if (cdnList == null || path == null) {
            return new CDNUrl[0];
        }
        CDNUrl[] urls = new CDNUrl[cdnList.length];
        for (int i = 0; i < cdnList.length; i++) {
            String cdn = cdnList[i].mCdn;
            urls[i] = new CDNUrl(cdn, (cdn != null && cdn.startsWith("http") ? cdn : "http://" + cdn) + path);
        }
        return urls;
    }

    public boolean isAtlasPhotos() {
        // Null-safe: a missing atlas counts as neither an atlas nor a long picture.
        return this.mAtlasInfo != null && this.mAtlasInfo.mType == TYPE_ATLAS;
    }

    public boolean isLongPhotos() {
        return this.mAtlasInfo != null && this.mAtlasInfo.mType == TYPE_LONG;
    }

    public AtlasCoverSize[] getAtlasSizes() {
        return this.mAtlasInfo == null ? null : this.mAtlasInfo.mSize;
    }

    public List<String> getAtlasList() {
        // Returns the live list when present, so a caller's changes reach the model; the empty
        // fallback is new on each call and detached.
        return this.mAtlasInfo == null || this.mAtlasInfo.mList == null ? new ArrayList<>() : this.mAtlasInfo.mList;
    }

    public List<CDNUrl> getAtlasPhotosCdn(int index) {
        List<CDNUrl> urls = new ArrayList<>();
        List<String> list = getAtlasList();
        // The bound check also guards mAtlasInfo: getAtlasList is empty when the atlas is missing,
        // so an index passes only if mAtlasInfo is set. With three paths, index 3 or -1 gives an
        // empty list.
        if (index >= 0 && index < list.size()) {
            for (CDNUrl url : createCdn(this.mAtlasInfo.mCdnList, list.get(index))) {
                urls.add(url);
            }
        }
        return urls;
    }

    public CDNUrl[] getAtlasMusicCdn() {
        // Null when there is no atlas, but an empty array when the atlas has no music path or no
        // CDN list, so callers must handle both.
        return this.mAtlasInfo == null ? null : createCdn(this.mAtlasInfo.mCdnList, this.mAtlasInfo.mMusic);
    }

    public CDNUrl[] getSinglePictureMusicCdn() {
        // Same rule for the single picture: null without it, empty array when it lacks a music
        // path or hosts.
        return this.mSinglePicture == null ? null : createCdn(this.mSinglePicture.mCdnList, this.mSinglePicture.mMusic);
    }
}
