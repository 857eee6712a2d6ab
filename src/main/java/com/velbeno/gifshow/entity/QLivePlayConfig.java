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

    @SerializedName("multiResolutionPlayUrls")
    public List<ResolutionPlayUrls> mMultiResolutionPlayUrls;

    @SerializedName("liveAdaptiveManifest")
    public List<LiveAdaptiveManifest> mLiveAdaptiveManifests;

    @SerializedName("horseRace")
    public Race mHorseRace;

    @SerializedName("noticeList")
    public List<NoticeContent> mNoticeList;

    @SerializedName("stat")
    public Stat mStat;

    @SerializedName("livePolicy")
    public java.util.Map<String, Object> mLivePolicy;

    public transient long mRequestCostTime;

    public QGameInfoWrapper mGameInfoWrapper;

    public String getLiveStreamId() {
        return this.mLiveStreamId;
    }

    public List<CDNUrl> getPlayUrls() {
        return this.mPlayUrls == null ? new ArrayList<>() : this.mPlayUrls;
    }

    public List<ResolutionPlayUrls> getMultiResolutionPlayUrls() {
        return this.mMultiResolutionPlayUrls;
    }

    /**
     * The server race to run before entering the room; an empty race when none was ordered.
     */
    public Race getHorseRace() {
        if (this.mHorseRace == null) {
            this.mHorseRace = new Race();
        }
        return this.mHorseRace;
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
        this.mMultiResolutionPlayUrls = other.mMultiResolutionPlayUrls;
        this.mLiveAdaptiveManifests = other.mLiveAdaptiveManifests;
        this.mHorseRace = other.mHorseRace;
        this.mNoticeList = other.mNoticeList;
        this.mStat = other.mStat;
        this.mLivePolicy = other.mLivePolicy;
        this.mStreamType = other.mStreamType;
        this.mWidgetPictureUrl = other.mWidgetPictureUrl;
        this.mWidgetJumpPageUrl = other.mWidgetJumpPageUrl;
        this.mNoticeDisplayDuration = other.mNoticeDisplayDuration;
        this.mCommentHotWords = other.mCommentHotWords;
        this.mRequestCostTime = other.mRequestCostTime;
        this.mShowKShell = other.mShowKShell;
        this.mLikeCount = other.mLikeCount;
        if (other.mRtCoverUrl != null) {
            this.mRtCoverUrl = other.mRtCoverUrl;
        }
        if (other.mWatchingCount != null) {
            this.mWatchingCount = other.mWatchingCount;
        }
    }

    /**
     * A notice the room shows as a comment when play starts.
     */
    public static class NoticeContent implements Serializable {
        private static final long serialVersionUID = -3391524937541046271L;

        @SerializedName("userId")
        public String mUserId;

        @SerializedName("userName")
        public String mUserName;

        @SerializedName("userGender")
        public String mUserGender;

        @SerializedName("content")
        public String mContent;
    }

    /**
     * What the server wants the play logs to carry.
     */
    public static class Stat implements Serializable {
        private static final long serialVersionUID = 7026311893447020114L;

        @SerializedName("clientId")
        public String mClientId;
    }

    /**
     * Likes the live had when the config was fetched; pushes with more update the like count.
     */
    @SerializedName("likeCount")
    public long mLikeCount;

    /**
     * The room offers the shell treasure box.
     */
    @SerializedName("showKshell")
    public boolean mShowKShell;
}
