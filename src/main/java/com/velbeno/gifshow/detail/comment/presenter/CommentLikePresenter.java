/*
 * Shows and toggles the like state of one comment. onBind hides the like frame for comments that
 * are sending or failed; otherwise it shows the selected state and the formatted count. Both paths
 * adjust the name frame's right margin. A tap by a logged-in user with a working network flips the
 * state optimistically, sends the matching request and logs the click. likeStates holds true for a
 * comment while its request is in flight, and the error handlers revert the UI and put false back.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment.exposure.CommentLogger;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.http.HttpUtil;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import java.util.Map;

public class CommentLikePresenter extends PresenterV2 {
    QComment comment;
    CommentActionListener commentActions;
    /**
     * Shared map from comment id to whether a like or unlike request is pending; a missing entry
     * counts as not pending.
     */
    Map<String, Boolean> likeStates;
    PhotoDetailActivity.PhotoDetailParam photoDetailParam;

    @BindView(2131493067) TextView mLikeCount;
    @BindView(2131493068) View mLikeFrame;
    @BindView(2131493066) ImageView mLikeView;
    @BindView(2131493670) View mNameFrame;

    /**
     * Set in onBind only for comments that show the like frame and only when commentActions is
     * present; while it is null, click logging is skipped.
     */
    private CommentLogger commentLogger;

    @Override
    protected final void onBind() {
        // Comments with status 1 or 2 get no like frame. The name margin is still
        // adjusted.
        if (this.comment.getStatus() == QComment.STATUS_FAILED || this.comment.getStatus() == QComment.STATUS_SENDING) {
            this.mLikeFrame.setVisibility(View.GONE);
            updateNameFrameMargin();
            return;
        }
        if (this.commentActions != null) {
            this.commentLogger = this.commentActions.getCommentLogger();
        }
        this.mLikeFrame.setVisibility(View.VISIBLE);
        this.mLikeView.setSelected(this.comment.mLiked);
        this.mLikeCount.setText(StringUtils.formatCount(this.comment.mLikedCount));
        updateNameFrameMargin();
    }

    @OnClick({2131493068})
    void onLikeClick() {
        // Nothing happens without a photo, since the login prompt and both requests need it.
        if (this.photoDetailParam.mPhoto != null) {
            QPhoto photo = this.photoDetailParam.mPhoto;
            if (!GifshowApplication.currentUser.isLogined()) {
                // Logged-out users get the login flow instead, tagged with the action the tap
                // would perform: comment_unlike if the comment is already liked, comment_like
                // otherwise.
                GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(), this.comment.mLiked ? "comment_unlike" : "comment_like", photo, 8, GifshowApplication.getAppContext().getString(R.string.login_prompt_like), getContext(), new CommentLikeActivityResultListener(this));
            } else if (!HttpUtil.isNetworkAvailable()) {
                ToastUtil.alert(R.string.network_unavailable, new Object[0]);
            } else {
                // A tap while this comment's entry is true is ignored; null or false lets it
                // through and marks the comment pending before any request is sent.
                Boolean like = this.likeStates.get(this.comment.getId());
                if (like == null || !like.booleanValue()) {
                    this.likeStates.put(this.comment.getId(), Boolean.valueOf(true));
                    if (this.comment.mLiked) {
                        // The UI changes before the server answers; on failure,
                        // CommentLikePresenter$2 calls setLiked to restore it.
                        setUnliked();
                        addDisposable(GameLiveServices.liveService().cancelPhotoCommentLike(this.comment.getId(), photo.getPhotoId()).map(new ResponseMapper<>()).subscribe(new CommentLikeUnselectedConsumer(this), new CommentLikePresenter$2(this)));
                        if (this.commentLogger != null) {
                            CommentLogger logger = this.commentLogger;
                            QComment comment = this.comment;
                            if (logger.photo != null && comment != null) {
                                ClientContent.ContentPackage contentPackage = logger.buildContentPackage(comment, comment.mReplyToCommentId, false, true);
                                contentPackage.photoPackage = logger.buildPhotoPackage();
                                ClientLogger.logClickEvent(1, logger.buildElementPackage(comment, 3, "cancel_like_comment", 321), contentPackage);
                            }
                        }
                    } else {
                        // Optimistic like, reverted by CommentLikePresenter$1 through setUnliked
                        // if the request fails.
                        setLiked();
                        addDisposable(GameLiveServices.liveService().likePhotoComment(this.comment.getId(), photo.getPhotoId()).map(new ResponseMapper<>()).subscribe(new CommentLikeSelectedConsumer(this), new CommentLikePresenter$1(this)));
                        if (this.commentLogger != null) {
                            CommentLogger logger = this.commentLogger;
                            QComment comment = this.comment;
                            if (logger.photo != null && comment != null) {
                                ClientContent.ContentPackage contentPackage = logger.buildContentPackage(comment, comment.mReplyToCommentId, false, true);
                                contentPackage.photoPackage = logger.buildPhotoPackage();
                                ClientLogger.logClickEvent(1, logger.buildElementPackage(comment, 3, "like_comment", 320), contentPackage);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * setLiked and setUnliked keep comment.mLiked, the icon's selected state and the shown count
     * in step; the error handlers also use them to roll back.
     */
    final void setLiked() {
        this.comment.mLiked = true;
        this.mLikeView.setSelected(true);
        updateLikeCount(true);
    }

    final void setUnliked() {
        this.comment.mLiked = false;
        this.mLikeView.setSelected(false);
        updateLikeCount(false);
    }

    private void updateLikeCount(boolean isLiked) {
        if (isLiked) {
            this.comment.mLikedCount++;
        } else {
            // Unlike never takes the count below zero: 5 becomes 4, and 0 stays 0. Like adds one
            // with no upper bound.
            this.comment.mLikedCount = Math.max(0L, this.comment.mLikedCount - 1L);
        }
        this.mLikeCount.setText(StringUtils.formatCount(this.comment.mLikedCount));
    }

    private void updateNameFrameMargin() {
        // Only top-level comments get a right margin of six times margin_default, so 8 px gives 48
        // px. The existing params object is changed in place.
        if (!this.comment.isSub()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mNameFrame.getLayoutParams();
            layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_default) * 6;
        }
    }
}
