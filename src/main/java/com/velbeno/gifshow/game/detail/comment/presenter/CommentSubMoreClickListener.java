/*
 * Handles a tap on the row that shows more replies under a parent comment. The tap either requests
 * the next page of sub-comments or expands replies already held. The parent's sub-comment cursor
 * and collapse flag pick the branch, and the request's Observable and disposable are stored on the
 * presenter.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.text.TextUtils;
import android.view.View;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.retrofit.function.ResponseMapper;

final class CommentSubMoreClickListener implements View.OnClickListener {

    private final GameReviewCommentSubMoreItemPresenter presenter;

    CommentSubMoreClickListener(GameReviewCommentSubMoreItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.equals(presenter.comment.mParent.mSubComment.mCursor, "no_more")
                && !presenter.comment.mParent.getEntity().mHasCollapseSub) {
            // 还有更多子评论，继续分页加载
            if (presenter.disposable != null && !presenter.disposable.isDisposed()) {
                // A request still in flight turns further taps into no-ops, so one page is never
                // requested twice at once.
                return;
            }
            QGameReviewComment comment = presenter.comment;
            // Asks for up to 10 replies starting from the parent's current cursor.
            // SubCommentLoadHandler receives the result together with the tapped comment.
            presenter.responseObservable = GameLiveServices.liveService()
                    .fetchReviewCommentSubList(presenter.review.mReviewId, comment.mParent.getId(),
                            comment.mParent.mSubComment.mCursor, 10)
                    .map(new ResponseMapper<>());
            presenter.disposable = presenter.responseObservable
                    .subscribe(new SubCommentLoadHandler(presenter, comment));
        } else {
            // 已全部加载或曾收起，直接展开
            QGameReviewComment parent = presenter.comment.mParent;
            parent.mSubComment.expand();
            if (presenter.callback != null) {
                presenter.callback.onAction(parent);
            }
            // These flags show the collapse control and clear the collapsed mark before
            // updateFoldState redraws the parent.
            parent.getEntity().mShowCollapseSub = true;
            parent.getEntity().mHasCollapseSub = false;
            presenter.updateFoldState(parent);
        }
    }
}
