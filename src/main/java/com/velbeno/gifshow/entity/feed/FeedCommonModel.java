/*
 * Holds the fields every feed type shares, read from json by the names in its annotations and
 * carried through Parcel and Java serialization. getCoverURL picks the cover to show.
 * updateImageCoverUrl fills the plain cover fields from the thumbnail list when they are missing.
 * prefetchPhotoCover starts one Fresco bitmap-cache load per photo and records it on the QPhoto,
 * so later calls do nothing.
 */
package com.velbeno.gifshow.entity.feed;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.model.CDNUrl;
import com.vimeo.stag.UseStag;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The part every feed type shares: id, caption, time, covers and the list's own tags.
 */
@Parcel
@UseStag
public class FeedCommonModel implements Serializable {
    /**
     * Fixed so that Java-serialized models stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = -4478478826513577437L;

    @SerializedName("photo_id")
    public String mId;

    @SerializedName("user_id")
    public String mUserId;

    @SerializedName("caption")
    public String mCaption;

    @SerializedName("timestamp")
    public long mCreated;

    @SerializedName("exp_tag")
    public String mExpTag;

    @SerializedName("llsid")
    public String mListLoadSequenceID;

    @SerializedName("cover_url")
    public String mCoverUrl;

    @SerializedName("cover_urls")
    public CDNUrl[] mCoverUrls;

    @SerializedName("thumbnail_url")
    public String mCoverThumbnailUrl;

    /**
     * First choice for prefetchPhotoCover, and the source updateImageCoverUrl falls back to.
     */
    @SerializedName("cover_thumbnail_urls")
    public CDNUrl[] mCoverThumbnailUrls;

    @SerializedName("override_cover_thumbnail_urls")
    public CDNUrl[] mOverrideCoverThumbnailUrls;

    @SerializedName("ad_cover_thumbnail_urls")
    public CDNUrl[] mAdCoverThumbnailUrls;

    @SerializedName("ff_cover_thumbnail_urls")
    public CDNUrl[] mFFCoverThumbnailUrls;

    @SerializedName("head_frame")
    public CDNUrl[] mHeadFrame;

    @SerializedName("cornerMarker")
    public CornerMarker mCornerMarker;

    @SerializedName("recoReason")
    public String mRecoReason;

    @SerializedName("displayRecoReason")
    public String mDisplayRecoReason;

    @SerializedName("fansTopStyle")
    public FansTopDisplayStyle mFansTopDisplayStyle;

    @SerializedName("hasBet")
    public boolean mHasBet;

    @SerializedName("hasRedPack")
    public boolean mHasRedPack;

    @SerializedName("distanceStr")
    public String mLocationDistanceStr;

    @SerializedName("view_count")
    public int mViewCount;

    @SerializedName("comment_count")
    public int mCommentCount;

    @SerializedName("share_info")
    public String mShareParam;

    @SerializedName("forward_stats_params")
    public String mForwardStatsParams;

    /**
     * Transient, so Java serialization drops it, and the parcel wrapper does not write it either;
     * it is null after either round trip.
     */
    public transient PhotoImageContext mImageCallerContext;

    public String getCoverURL() {
        // The first CDN url wins over the plain string. With mCoverUrls holding two entries, the
        // first entry's url is returned; with it null or empty, mCoverUrl is returned as is,
        // possibly null.
        if (this.mCoverUrls != null && this.mCoverUrls.length > 0) {
            return this.mCoverUrls[0].getUrl();
        }
        return this.mCoverUrl;
    }

    /**
     * A live feed carries its cover as thumbnail urls only: the first one stands in as the cover.
     */
    public void updateImageCoverUrl() {
        if ((this.mCoverUrl == null || this.mCoverUrl.length() == 0) && this.mCoverThumbnailUrls != null
                && this.mCoverThumbnailUrls.length > 0) {
            this.mCoverUrl = this.mCoverThumbnailUrls[0].getUrl();
        }
        // Shares the same array object rather than a copy, so a later change to one array shows in
        // the other.
        if (this.mCoverUrls == null) {
            this.mCoverUrls = this.mCoverThumbnailUrls;
        }
    }

    /**
     * Loads the photo's cover into the image cache once; true when a load was started.
     */
    public boolean prefetchPhotoCover(QPhoto photo) {
        // A null photo, or one already prefetched, returns false without starting a new load.
        if (photo == null || photo.isCoverPrefetched()) {
            return false;
        }
        // Order of choice: the first thumbnail url, else the first cover url, else the
        // mCoverThumbnailUrl string. An empty result returns false and leaves the photo unmarked,
        // so a later call can try again.
        CDNUrl[] urls = this.mCoverThumbnailUrls != null && this.mCoverThumbnailUrls.length > 0
                ? this.mCoverThumbnailUrls : this.mCoverUrls;
        String url = urls != null && urls.length > 0 ? urls[0].getUrl() : this.mCoverThumbnailUrl;
        if (url == null || url.length() == 0) {
            return false;
        }
        // Marked before the load starts, so a second call returns false even while the first load
        // is still running.
        photo.setCoverPrefetched(true);
        Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(url), null);
        return true;
    }

    @Parcel
    public static class CornerMarker implements Serializable {
        private static final long serialVersionUID = 3389430357218066126L;

        @SerializedName("urls")
        public CDNUrl[] mUrls;

        /** Text of the corner tip; shown beside the marker icon, or alone when there is none. */
        @SerializedName("desc")
        public String mDesc;
    }

    @Parcel
    public static class FansTopDisplayStyle implements Serializable {
        private static final long serialVersionUID = -5102993474931045223L;

        @SerializedName("showDeliveryIcon")
        public boolean mShowDeliveryIcon;

        @SerializedName("supportStyle")
        public String mSupportStyle;
    }
}
