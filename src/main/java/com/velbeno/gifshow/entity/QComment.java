package com.velbeno.gifshow.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.utility.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * A comment on a photo. Comments form two levels: a root keeps its replies in mSubComment, and
 * each reply points back through mParent.
 */
@Parcel
public class QComment implements Serializable {
    private static final long serialVersionUID = -3171393386398434582L;

    public static final int STATUS_SENT = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAILED = 2;

    @SerializedName("comment_id")
    public String mId;

    @SerializedName("photo_id")
    public String mPhotoId;

    @SerializedName("photo_user_id")
    public String mPhotoUserId;

    @SerializedName("user")
    public QUser mUser;

    @SerializedName("content")
    public String mComment;

    @SerializedName("timestamp")
    public long mCreated;

    @SerializedName("reply_to")
    public String mReplyToUserId;

    @SerializedName("replyToUserName")
    public String mReplyToUserName;

    @SerializedName("replyToCommentId")
    public String mReplyToCommentId;

    @SerializedName("rootCommentId")
    public String mRootCommentId;

    @SerializedName("status")
    public int mStatus;

    @SerializedName("likedCount")
    public long mLikedCount;

    @SerializedName("liked")
    public boolean mLiked;

    @SerializedName("hot")
    public boolean mIsHot;

    @SerializedName("friendComment")
    public boolean mIsFriendComment;

    @SerializedName("nearbyAuthor")
    public boolean mIsNearbyAuthor;

    @SerializedName("recallType")
    public int mRecallType;

    @SerializedName("subCommentCount")
    public int mSubCommentCount;

    @SerializedName("subComments")
    public QSubComment mSubComment;

    /**
     * View state of the comment list; created on first use by getEntity.
     */
    private CommentViewBindEntity mViewBindEntity;

    public transient int mRootCommentPosition;

    public transient QComment mParent;

    public transient QComment mReplyComment;

    public String getId() {
        return this.mId;
    }

    public String getPhotoId() {
        return this.mPhotoId;
    }

    public String getPhotoUserId() {
        return this.mPhotoUserId;
    }

    public String getComment() {
        return this.mComment;
    }

    public QUser getUser() {
        return this.mUser;
    }

    public String getReplyToUserId() {
        return this.mReplyToUserId;
    }

    public long created() {
        return this.mCreated;
    }

    public long getCreated() {
        return this.mCreated;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public CommentViewBindEntity getEntity() {
        if (this.mViewBindEntity == null) {
            this.mViewBindEntity = new CommentViewBindEntity();
        }
        return this.mViewBindEntity;
    }

    public boolean isSub() {
        return this.mParent != null;
    }

    public boolean hasSub() {
        return this.mSubComment != null && !CollectionUtils.isEmpty(this.mSubComment.mComments);
    }

    /**
     * A friend's root comment with replies not opened yet shows its own "more" row.
     */
    public boolean isShowFriendsMore() {
        return !isSub() && this.mIsFriendComment && this.mSubCommentCount > 0 && !getEntity().mIsOpen;
    }

    /**
     * A hot root comment with replies not opened yet shows its own "more" row.
     */
    public boolean isShowHotMore() {
        return !isSub() && this.mIsHot && this.mSubCommentCount > 0 && !getEntity().mIsOpen;
    }

    public void openSub() {
        getEntity().mIsOpen = true;
    }

    /**
     * Requires mSubComment to be non-null.
     */
    public void collapse() {
        getEntity().mIsOpen = false;
        this.mSubComment.hideAllComment();
    }

    /**
     * add and addAll ignore a null list, so this must run before replies are added.
     */
    public void attemptCreateSubComment() {
        if (this.mSubComment == null) {
            this.mSubComment = new QSubComment();
        }
        if (this.mSubComment.mComments == null) {
            this.mSubComment.mComments = new ArrayList<>();
        }
    }

    /**
     * A reply defers to its root. For a root, the cursor "no_more" shows the toggle only when more
     * replies are loaded than are shown; any other cursor shows it while there are more pages.
     */
    public boolean showExpandOrCollapse() {
        if (isSub()) {
            return this.mParent.showExpandOrCollapse();
        }
        if (this.mSubComment == null) {
            return false;
        }
        if (TextUtils.equals(this.mSubComment.mCursor, "no_more")) {
            return this.mSubComment.mComments != null && this.mSubComment.mComments.size() > getEntity().mShowChildCount;
        }
        return RequestUtils.hasMore(this.mSubComment.mCursor);
    }

    /**
     * A root counts as last when it has no replies; a reply when its root shows no toggle and it is
     * the last visible reply.
     */
    public boolean isLastShowedCommentInGroup() {
        if (!isSub()) {
            return !hasSub();
        }
        return this.mParent.hasSub() && !this.mParent.showExpandOrCollapse()
                && this.equals(this.mParent.mSubComment.getLastShowBean());
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof QComment && this.mId != null && TextUtils.equals(this.mId, ((QComment) o).mId);
    }

    @Override
    public int hashCode() {
        return this.mId == null ? 0 : this.mId.hashCode();
    }

    @Parcel
    public static class CommentViewBindEntity implements Serializable {
        private static final long serialVersionUID = 4216427318460929417L;
        public boolean mIsMore;
        public boolean mIsOpen;
        public boolean mHasCollapseSub;
        public int mShowChildCount;
        public boolean mShown;
        public boolean mIsHide;
        public boolean mDoAnim;
        public boolean mShowCollapseSub;
        public boolean mShowSelectionBackground;
        public boolean mIsSlideShowMore;
        public boolean mIsSlideShowNoMore;
    }
}
