/*
 * Collapses a root comment's replies when its "more" row is clicked. It collapses the parent of
 * the clicked row and tells the optional callback. It then sets the parent's entity to hide the
 * collapse control and mark it collapsed, refreshes the fold view and scrolls the list back to the
 * root comment.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

final class CollapseSubCommentListener implements View.OnClickListener {
    private final GameReviewCommentSubMoreItemPresenter presenter;

    CollapseSubCommentListener(GameReviewCommentSubMoreItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        GameReviewCommentSubMoreItemPresenter presenter =
                CollapseSubCommentListener.this.presenter;
        // The clicked row's mParent is the root whose replies fold, and it must be non-null.
        QGameReviewComment comment = presenter.comment.mParent;
        comment.collapse();
        if (presenter.callback != null) {
            presenter.callback.onAction(comment);
        }
        comment.getEntity().mShowCollapseSub = false;
        comment.getEntity().mHasCollapseSub = true;
        presenter.updateFoldState(comment);
        // Adapter positions include the header rows. For example, 2 headers and a root position of
        // 5 scroll to item 7.
        presenter.detailFragment.recyclerView.getLayoutManager()
                .scrollToPosition(presenter.detailFragment.recyclerAdapter.getHeaderCount()
                        + comment.mRootCommentPosition);
    }
}
