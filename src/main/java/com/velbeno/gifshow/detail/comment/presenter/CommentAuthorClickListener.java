/*
 * Click handler for a comment's author name. It logs the tap as an author click or an audience
 * click, then passes the comment and its author to the presenter's CommentActionListener.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

final class CommentAuthorClickListener implements View.OnClickListener {
    private final CommentAuthorPresenter presenter;

    CommentAuthorClickListener(CommentAuthorPresenter commentAuthorPresenter) {
        this.presenter = commentAuthorPresenter;
    }

    @Override
    public final void onClick(View view) {
        CommentAuthorPresenter commentAuthorPresenter = this.presenter;
        // The author-name log is chosen only when a photo is present and its owner id equals the
        // comment author's id. A null photo counts as an audience click.
        if (commentAuthorPresenter.callerContext.getPhoto() == null || !commentAuthorPresenter.callerContext.getPhoto().getUserId().equals(commentAuthorPresenter.comment.getUser().getId())) {
            commentAuthorPresenter.callerContext.getCommentLogger().logClickAudienceName(commentAuthorPresenter.comment);
        } else {
            commentAuthorPresenter.callerContext.getCommentLogger().logClickAuthorName(commentAuthorPresenter.comment);
        }
        // This runs after either log call.
        commentAuthorPresenter.callerContext.onAuthorClick(commentAuthorPresenter.comment, commentAuthorPresenter.comment.getUser());
    }
}
