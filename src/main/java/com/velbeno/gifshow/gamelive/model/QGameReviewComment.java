/*
 * A comment or reply on a game review, read by Gson, with transient links that form a two-level
 * tree: a root comment holds its replies in mSubComment, and a reply points back to its root
 * through mParent. View state lives in a GameReviewCommentViewBindEntity created on first use. The
 * tree queries combine that state with the root's reply list and paging cursor to decide whether
 * an expand or collapse control appears and which reply ends a visible group. equals compares only
 * mCommentId, which the reply list's duplicate checks rely on.
 */
package com.velbeno.gifshow.gamelive.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.utility.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class QGameReviewComment implements Serializable {

    private static final long serialVersionUID = -1150387290513346710L;

    @SerializedName("commentUser")
    public QUser mUser;

    @SerializedName("commentId")
    public String mCommentId;

    @SerializedName("reviewId")
    public String mReviewId;

    @SerializedName("createTime")
    public long mCreated;

    @SerializedName("content")
    public String mContent;

    @SerializedName("replyToCommentId")
    public String mReplyToCommentId;

    @SerializedName("replyToUserName")
    public String mReplyToUserName;

    @SerializedName("status")
    public int mStatus = 0;

    @SerializedName("likedCount")
    public long mLikedCount;

    @SerializedName("subCommentCount")
    public int mSubCommentCount;

    @SerializedName("liked")
    public boolean mLiked;

    @SerializedName("replyToUser")
    public QUser mReplayToUser;

    public transient QGameReviewSubComment mSubComment;

    /**
     * Not transient, unlike the tree links, so view state goes along with Java serialization;
     * getEntity creates it on first use.
     */
    private GameReviewCommentViewBindEntity mViewBindEntity;

    public transient int mRootCommentPosition;

    public transient QGameReviewComment mParent;

    public transient QGameReviewComment mReplyComment;

    public String getId() {
        return mCommentId;
    }

    public String getComment() {
        return mContent;
    }

    public GameReviewCommentViewBindEntity getEntity() {
        if (mViewBindEntity == null) mViewBindEntity = new GameReviewCommentViewBindEntity();
        return mViewBindEntity;

    }

    public long getCreated() {
        return mCreated;
    }

    /**
     * A comment counts as a reply exactly when mParent has been set.
     */
    public boolean isSub() {
        return mParent != null;
    }

    public boolean hasSub() {
        return mSubComment != null && !CollectionUtils.isEmpty(mSubComment.mComments);
    }

    /**
     * Needs mSubComment to be non-null; marks this root closed and every reply hidden.
     */
    public void collapse() {
        getEntity().mIsOpen = false;
        mSubComment.hideAllComment();
    }

    /**
     * Call this before adding replies, since the add methods of QGameReviewSubComment do nothing
     * while its list is null.
     */
    public void attemptCreateSubComment() {
        if (mSubComment == null)
            mSubComment = new QGameReviewSubComment();

        if (mSubComment.mComments == null) {
            mSubComment.mComments = new ArrayList<>();
        }
    }

    /**
     * Replies ask their root, so every comment in a group gets the same answer. With cursor
     * "no_more", 5 replies and mShowChildCount 3 the control is shown; with 3 replies it is not.
     * With any other cursor the answer is whatever RequestUtils.hasMore returns.
     */
    public boolean showExpandOrCollapse() {
        boolean result = false;
        if (isSub()) {
            result = mParent.showExpandOrCollapse();
        } else {
            if (mSubComment != null) {
                //cursor 为 no_more 时，子回复数量大于当前显示数量才显示展开
                if (TextUtils.equals(mSubComment.mCursor, "no_more")) {
                    result = mSubComment.mComments != null && mSubComment.mComments.size() > getEntity().mShowChildCount;
                } else {
                    result = RequestUtils.hasMore(mSubComment.mCursor);
                }
            }
        }

        return result;
    }

    public QUser getUser() {
        return mUser;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * A root without replies ends its own group, and a root with replies never does. A reply ends
     * the group only when its root shows no expand control and it is the last reply not marked
     * hidden.
     */
    public boolean isLastShowedCommentInGroup() {
        boolean result = false;
        if (!isSub()) {
            if (!hasSub())
                result = true;
        } else {
            if (mParent.hasSub()) {
                if (!mParent.showExpandOrCollapse()) {
                    result = this.equals(mParent.mSubComment.getLastShowBean());
                }
            }
        }
        return result;
    }

    /**
     * Two comments with null ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        return this == o ||
                o instanceof QGameReviewComment && TextUtils.equals(mCommentId, ((QGameReviewComment) o).mCommentId);
    }

    /**
     * Per-comment view state: on a root, mShowChildCount sets how many replies stay untouched by
     * collapse and expand; on a reply, mIsHide and mDoAnim are set by QGameReviewSubComment.
     */
    public static class GameReviewCommentViewBindEntity implements Serializable {
        private static final long serialVersionUID = 5142255274462779206L;
        public boolean mIsMore;
        public boolean mIsOpen;
        public boolean mHasCollapseSub;

        public int mShowChildCount;
        public boolean mShown;
        public boolean mIsHide;
        public boolean mDoAnim;

        public boolean mShowCollapseSub;
    }
}
