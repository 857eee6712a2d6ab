/*
 * Expands the sub-comments under a comment's parent when the more row is clicked. If every page is
 * already loaded (the cursor is no_more) or the list was only collapsed locally, it re-expands in
 * memory, sets the flags, updates the fold views and logs. Otherwise it requests the next page
 * with the parent's cursor and passes the response to CommentSubMoreResponseConsumer. The
 * presenter's disposable keeps a second request from starting while one is running.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.text.TextUtils;
import android.view.View;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseMapper;

final class CommentSubMoreExpandClickListener implements View.OnClickListener {
    private final CommentSubMoreItemPresenter presenter;

    CommentSubMoreExpandClickListener(CommentSubMoreItemPresenter subMoreItemPresenter) {
        this.presenter = subMoreItemPresenter;
    }

    @Override
    public final void onClick(View view) {
        CommentSubMoreItemPresenter commentSubMoreItemPresenter = this.presenter;
        if (TextUtils.equals(commentSubMoreItemPresenter.comment.mParent.mSubComment.mCursor, "no_more") || commentSubMoreItemPresenter.comment.mParent.getEntity().mHasCollapseSub) {
            QComment qComment = commentSubMoreItemPresenter.comment;
            QComment qComment2 = qComment.mParent;
            qComment2.mSubComment.expand();
            if (commentSubMoreItemPresenter.listener != null) {
                commentSubMoreItemPresenter.listener.onSubCommentAction(qComment2);
            }
            qComment2.getEntity().mShowCollapseSub = true;
            qComment2.getEntity().mHasCollapseSub = false;
            commentSubMoreItemPresenter.updateFoldVisibility(qComment2);
            commentSubMoreItemPresenter.commentActions.getCommentLogger().logCommentAction(qComment, 309, "expand_secondary_comment", qComment2.getId());
            return;
        }
        // A subscription that is still live means a page is in flight, so repeated taps are
        // dropped until it finishes or is disposed.
        if (commentSubMoreItemPresenter.disposable != null && !commentSubMoreItemPresenter.disposable.isDisposed()) {
            return;
        }
        QComment qComment3 = commentSubMoreItemPresenter.comment;
        commentSubMoreItemPresenter.commentObservable = GameLiveServices.liveService().fetchCommentSubList(GifshowApplication.currentUser.getToken(),
                commentSubMoreItemPresenter.photoDetailParam.mPhoto.getPhotoId(), commentSubMoreItemPresenter.photoDetailParam.mPhoto.getUserId(),
                qComment3.mParent.mSubComment.mCursor, qComment3.mParent.getId()).map(new ResponseMapper<>());
        // The subscription is kept in disposable so that the check above can see it. The consumer
        // captures the comment clicked now, not whatever comment the presenter holds later.
        commentSubMoreItemPresenter.disposable = commentSubMoreItemPresenter.commentObservable.subscribe(new CommentSubMoreResponseConsumer(commentSubMoreItemPresenter, qComment3));
    }
}
