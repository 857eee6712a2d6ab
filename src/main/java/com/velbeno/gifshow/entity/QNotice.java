package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;
import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.reminder.notice.NoticeTextFormatter;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * One entry of the notice list (follows, comments, likes, mentions...). NoticeAdapter reads it and
 * then calls afterDeserialize, which builds its display texts into mContentBuilder.
 */
public class QNotice extends DefaultObservable<QNotice> implements AfterDeserializeCallback, Serializable {
    private static final long serialVersionUID = 2722164581947425135L;

    /** The types NoticeTextFormatter has a text for; NoticePageList drops the others. */
    private static final Set<Integer> NOTICE_TYPES = new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 18));

    @SerializedName("id")
    public String mId;
    @SerializedName("type")
    public int mType;
    @SerializedName("aggregate")
    public boolean mAggregate;
    @SerializedName("unread")
    public boolean mUnread;
    @SerializedName("timestamp")
    public long mTimestamp;
    /** HTML text of an aggregated notice. */
    @SerializedName("text")
    public String mText;
    @SerializedName("count")
    public int mCount;
    @SerializedName("sourceId")
    public String mSourceId;
    @SerializedName("contentUrl")
    public String mContentUrl;
    @SerializedName("listQueryUrl")
    public String mListQueryUrl;
    @SerializedName("listTitle")
    public String mListTitle;
    @SerializedName("thumbnails")
    public CDNUrl[] mThumbnails;
    @SerializedName("ksCoin")
    public long mKsCoin;
    @SerializedName("followRequestNew")
    public boolean mFollowRequestNew;
    @SerializedName("intownComment")
    public IntownComment mIntownComment;
    /** Read by NoticeAdapter through the users', photos' and comments' own adapters. */
    public transient QUser[] mFromUsers;
    public transient QPhoto mPhoto;
    public transient QComment mComment;

    public transient String mSectionTitle;
    public transient boolean mShowed;
    public transient boolean mRemoved;
    public transient NoticeTextFormatter mContentBuilder = new NoticeTextFormatter(this);

    /** A comment left on a town message. */
    public static class IntownComment implements Serializable {
        private static final long serialVersionUID = -1404658462386012514L;
        @SerializedName("content")
        public String mContent;
        @SerializedName("jumpUrl")
        public String mJumpUrl;
        @SerializedName("coverUrls")
        public java.util.List<CDNUrl> mCoverUrls;
    }

    public String getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public boolean isAggregate() {
        return mAggregate;
    }

    public boolean unread() {
        return mUnread;
    }

    public long created() {
        return mTimestamp;
    }

    public String getSourceId() {
        return mSourceId;
    }

    /** The first user the notice comes from, or null when it names none. */
    public QUser getSourceUser() {
        return mFromUsers != null && mFromUsers.length > 0 ? mFromUsers[0] : null;
    }

    public QPhoto getPhoto() {
        return mPhoto;
    }

    public QComment getComment() {
        return mComment;
    }

    public String getCommentContent() {
        return mComment == null ? null : mComment.getComment();
    }

    public long getKsCoin() {
        return mKsCoin;
    }

    /** Type 8: a new follow request, rather than a follow already made. */
    public boolean isFollowRequestNew() {
        return mFollowRequestNew;
    }

    /** Type 9: the user was mentioned in a comment (the notice carries it), else in a photo. */
    public boolean isAtInComment() {
        return mComment != null;
    }

    public boolean containType() {
        return NOTICE_TYPES.contains(mType);
    }

    /**
     * Blocks until the server answers, so call it off the main thread. mRemoved is set only when
     * the call returns without throwing; the caller then tells the observers.
     */
    public void delete() {
        GifshowApplication.getApiService().deleteNotice(mId, mAggregate).blockingFirst();
        mRemoved = true;
    }

    @Override
    public void afterDeserialize() {
        if (mContentBuilder == null) {
            mContentBuilder = new NoticeTextFormatter(this);
        }
        mContentBuilder.build();
    }

    /**
     * Accepts the follow request this notice (type 8) carries. Blocks until the server answers, so
     * call it off the main thread; the request is no longer new only when the call returns.
     */
    public void accept() {
        GifshowApplication.getApiService().followAccept(mSourceId).blockingFirst();
        mFollowRequestNew = false;
    }
}
