/*
 * Collapses the sub-comments under a comment's parent when the fold control is clicked. It then
 * refreshes the fold views, scrolls back to the parent and logs the action.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import com.velbeno.gifshow.entity.QComment;

final class CommentSubMoreCollapseClickListener implements View.OnClickListener {
    private final CommentSubMoreItemPresenter presenter;

    CommentSubMoreCollapseClickListener(CommentSubMoreItemPresenter commentSubMoreItemPresenter) {
        this.presenter = commentSubMoreItemPresenter;
    }

    @Override
    public final void onClick(View view) {
        CommentSubMoreItemPresenter commentSubMoreItemPresenter = this.presenter;
        QComment qComment = commentSubMoreItemPresenter.comment;
        QComment qComment2 = qComment.mParent;
        qComment2.collapse();
        if (commentSubMoreItemPresenter.listener != null) {
            commentSubMoreItemPresenter.listener.onSubCommentAction(qComment2);
        }
        // These flags put the parent in the collapsed state. The expand listener checks
        // mHasCollapseSub and re-expands in memory instead of fetching again.
        qComment2.getEntity().mShowCollapseSub = false;
        qComment2.getEntity().mHasCollapseSub = true;
        commentSubMoreItemPresenter.updateFoldVisibility(qComment2);
        // Header rows come before the comments, so the position is the header count plus the
        // parent's root position: for example, 2 headers and root position 5 scroll to 7.
        commentSubMoreItemPresenter.detailState.recyclerView.getLayoutManager().scrollToPosition(
                commentSubMoreItemPresenter.detailState.recyclerAdapter.getHeaderCount() + qComment2.mRootCommentPosition);
        commentSubMoreItemPresenter.commentActions.getCommentLogger().logCommentAction(qComment, 310, "collapse_secondary_comment", qComment2.getId());
    }
}
