package com.velbeno.gifshow.entity.feed;

import com.google.gson.annotations.SerializedName;
import com.smile.gifmaker.mvps.utils.model.DefaultObservableAndSyncable;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.SameFrameInfo;
import com.vimeo.stag.UseStag;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseMapper;
import io.reactivex.Observable;

import java.util.List;

import org.parceler.Parcel;

/**
 * The part video and image feeds share: like state, counts, visibility. Copies of one photo stay
 * in step through sync().
 */
@Parcel
@UseStag
public class VideoImageModel extends DefaultObservableAndSyncable<VideoImageModel> {
    private static final long serialVersionUID = 2816239478262049562L;

    @SerializedName("photo_id")
    public String mPhotoId;

    @SerializedName("like_count")
    public int mLikeCount;

    @SerializedName("liked")
    public int mLiked;

    @SerializedName("view_count")
    public int mViewCount;

    @SerializedName("comment_count")
    public int mCommentCount;

    @SerializedName("photo_status")
    public int mPhotoStatus;

    @SerializedName("pending")
    public boolean mPending;

    @SerializedName("tag_top")
    public boolean mTagTop;

    @SerializedName("top")
    public boolean mTop;

    @SerializedName("inappropriate")
    public boolean mInappropriate;

    @SerializedName("allow_comment")
    public boolean mAllowComment = true;

    @SerializedName("reward_enabled")
    public boolean mRewardEnabled;

    @SerializedName("long_video")
    public boolean mLongVideo;

    @SerializedName("disclaimer_message")
    public String mDisclaimerMessage;

    @SerializedName("display_time")
    public String mDisplayTime;

    @SerializedName("message_group_id")
    public String mMessageGroupId;

    @SerializedName("snap_show_deadline")
    public long mSnapShowDeadline;

    @SerializedName("music")
    public com.velbeno.gifshow.model.Music mMusic;

    @SerializedName("soundTrack")
    public com.velbeno.gifshow.model.Music mSoundTrack;

    @SerializedName("extra_likers")
    public List<QUser> mExtraLikers;

    @SerializedName("following_likers")
    public List<QUser> mFollowLikers;

    @SerializedName("sameFrame")
    public SameFrameInfo mSameFrameInfo;

    /** The author is live now: the detail page offers a way into the live room. */
    @SerializedName("use_live")
    public boolean mUseLive;

    @Override
    public String getBizId() {
        return this.mPhotoId;
    }

    public boolean isLiked() {
        return this.mLiked == 1;
    }

    public boolean isPublic() {
        return this.mPhotoStatus == 0;
    }

    public boolean isPending() {
        return this.mPending;
    }

    @Override
    public void sync(VideoImageModel other) {
        this.mLikeCount = other.mLikeCount;
        this.mLiked = other.mLiked;
        this.mViewCount = other.mViewCount;
        this.mCommentCount = other.mCommentCount;
        this.mPhotoStatus = other.mPhotoStatus;
        this.mPending = other.mPending;
        this.mExtraLikers = other.mExtraLikers;
        this.mFollowLikers = other.mFollowLikers;
        notifyChanged();
    }

    /**
     * Sends a like (or, with like false, an unlike) of this photo. On success this model and its
     * copies take the new state; emits whether the liked state changed. The server takes the
     * author and the referring page; preRefer, expTag and extraTag go to the logs only.
     */
    public Observable<Boolean> like(String userId, String refer, String preRefer, String expTag, String extraTag, final boolean like) {
        return GameLiveServices.liveService().likePhoto(userId, this.mPhotoId, like ? "0" : "1", refer)
                .map(new ResponseMapper<>())
                .observeOn(AsyncSchedulers.MAIN)
                .map(response -> {
                    boolean changed = isLiked() != like;
                    if (changed) {
                        this.mLiked = like ? 1 : 0;
                        this.mLikeCount = Math.max(0, this.mLikeCount + (like ? 1 : -1));
                        notifyChanged();
                    }
                    return changed;
                });
    }
}
