package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameInfoWrapper;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * How to play one live stream: its id, the urls it is pushed to, the cover and the count of
 * watchers, as the live feed and the start-play call give them.
 */
@Parcel
public class QLivePlayConfig implements Serializable {
    private static final long serialVersionUID = -2540914271569616564L;

    @SerializedName("liveStreamId")
    public String mLiveStreamId;

    @SerializedName("playUrls")
    public List<CDNUrl> mPlayUrls = new ArrayList<>();

    @SerializedName("streamType")
    public int mStreamType;

    @SerializedName("rtCoverUrl")
    public String mRtCoverUrl;

    @SerializedName("watchingCount")
    public String mWatchingCount;

    @SerializedName("widgetPictureUrl")
    public String mWidgetPictureUrl;

    @SerializedName("widgetJumpPageUrl")
    public String mWidgetJumpPageUrl;

    @SerializedName("noticeDisplayDuration")
    public long mNoticeDisplayDuration;

    @SerializedName("commentHotWords")
    public List<String> mCommentHotWords;

    public transient long mRequestCostTime;

    public QGameInfoWrapper mGameInfoWrapper;

    public String getLiveStreamId() {
        return this.mLiveStreamId;
    }

    public List<CDNUrl> getPlayUrls() {
        return this.mPlayUrls == null ? new ArrayList<>() : this.mPlayUrls;
    }

    public List<String> getCommentHotWords() {
        return this.mCommentHotWords;
    }

    /**
     * Takes over what a fresh start-play answer says about the same stream.
     */
    public void copyValuesFrom(QLivePlayConfig other) {
        this.mLiveStreamId = other.mLiveStreamId;
        this.mPlayUrls = other.mPlayUrls;
        this.mStreamType = other.mStreamType;
        this.mWidgetPictureUrl = other.mWidgetPictureUrl;
        this.mWidgetJumpPageUrl = other.mWidgetJumpPageUrl;
        this.mNoticeDisplayDuration = other.mNoticeDisplayDuration;
        this.mCommentHotWords = other.mCommentHotWords;
        this.mRequestCostTime = other.mRequestCostTime;
        if (other.mRtCoverUrl != null) {
            this.mRtCoverUrl = other.mRtCoverUrl;
        }
        if (other.mWatchingCount != null) {
            this.mWatchingCount = other.mWatchingCount;
        }
    }
}
