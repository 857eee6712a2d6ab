/*
 * Video part of a feed item, filled from JSON by the names in @SerializedName and passed around as
 * a Parcel or as a Java Serializable. Its helpers choose which URLs to play: the H265 list when it
 * has entries, otherwise the plain list, otherwise the single main URL wrapped in a CDNUrl.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.model.CDNUrl;
import com.vimeo.stag.UseStag;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * The video part of a video feed: where the video is served (plain and H265), its length and
 * qualities.
 */
@Parcel
@UseStag
public class VideoModel implements Serializable {
    /**
     * Changing this value stops previously Java-serialized instances from being read back.
     */
    private static final long serialVersionUID = -8373062617934564718L;

    @SerializedName("main_url")
    public String mVideoUrl;

    @SerializedName("main_mv_urls")
    public CDNUrl[] mVideoUrls;

    @SerializedName("main_mv_urls_h265")
    public CDNUrl[] mH265VideoUrls;

    @SerializedName("main_mv_urls_sd")
    public CDNUrl[] mSdVideoUrls;

    @SerializedName("duration")
    public long mDuration;

    @SerializedName("adaptationSet")
    public List<PhotoAdaptationSet> mAdaptationSet;

    @SerializedName("hot_comment")
    public QComment mHotComment;

    @SerializedName("admin_recommend")
    public boolean mIsAdminRecommend;

    @SerializedName("pay_course")
    public boolean mIsPayCourse;

    /**
     * An empty H265 array counts the same as a missing one, so callers fall back to the plain
     * URLs.
     */
    public boolean canUseH265() {
        return this.mH265VideoUrls != null && this.mH265VideoUrls.length > 0;
    }

    /**
     * A null or empty adaptation set both give false.
     */
    public boolean hasMultiRate() {
        return this.mAdaptationSet != null && !this.mAdaptationSet.isEmpty();
    }

    public long getDuration() {
        return this.mDuration;
    }

    /**
     * H265 urls when there are some, otherwise the plain ones.
     */
    public CDNUrl[] getVideoCDNURLs() {
        return canUseH265() ? this.mH265VideoUrls : this.mVideoUrls;
    }

    /**
     * Falls back in three steps: the first entry of getVideoCDNURLs(), then mVideoUrl wrapped with
     * an empty first argument, then null. For example, with no H265 URLs, an empty mVideoUrls and
     * mVideoUrl set, it returns the wrapped main URL.
     */
    public CDNUrl getDefaultCDNURL() {
        CDNUrl[] urls = getVideoCDNURLs();
        if (urls != null && urls.length > 0) {
            return urls[0];
        }
        return this.mVideoUrl == null ? null : new CDNUrl("", this.mVideoUrl);
    }
}
