/*
 * Handles a long press on a comment item by passing the presenter's comment to its
 * CommentActionListener through canDelete.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

final class CommentItemLongClickListener implements View.OnLongClickListener {
    private final CommentItemLayoutPresenter presenter;

    CommentItemLongClickListener(CommentItemLayoutPresenter commentItemLayoutPresenter) {
        this.presenter = commentItemLayoutPresenter;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean z;
        CommentItemLayoutPresenter commentItemLayoutPresenter = this.presenter;
        // Returns true, which consumes the long press, only when a listener is set; with none the
        // press is left unhandled and false is returned.
        if (commentItemLayoutPresenter.commentActions != null) {
            commentItemLayoutPresenter.commentActions.canDelete(commentItemLayoutPresenter.comment);
            z = true;
        } else {
            z = false;
        }
        return z;
    }
}
