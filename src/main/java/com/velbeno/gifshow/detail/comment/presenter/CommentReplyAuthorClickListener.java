/*
 * Forwards a click on the reply-author view to the presenter's frame view through performClick, so
 * whatever click handling that frame has is run.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

final class CommentReplyAuthorClickListener implements View.OnClickListener {
    private final CommentReplyAuthorPresenter presenter;

    CommentReplyAuthorClickListener(CommentReplyAuthorPresenter commentReplyAuthorPresenter) {
        this.presenter = commentReplyAuthorPresenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.mFrameView.performClick();
    }
}
