/*
 * Click handler that opens the comment editor through the presenter held by its
 * FragmentLifecycleCallback owner. It then logs a floating-editor click on the comment panel when
 * there is one.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;

import com.velbeno.gifshow.detail.comment.exposure.CommentLogger;

final class CommentPanelClickListener implements View.OnClickListener {
    private final FragmentLifecycleCallback owner;

    CommentPanelClickListener(FragmentLifecycleCallback slidePlayCommentPresenter$5) {
        this.owner = slidePlayCommentPresenter$5;
    }

    @Override
    public final void onClick(View view) {
        FragmentLifecycleCallback slidePlayCommentPresenter$5 = this.owner;
        slidePlayCommentPresenter$5.presenter.commentController.openCommentEditor();
        CommentLogger commentPanel = slidePlayCommentPresenter$5.presenter.commentController.getCommentPanel();
        // A null panel skips only the log, because the editor has already been opened by then.
        if (commentPanel != null) {
            commentPanel.logClickFloatEditor();
        }
    }
}
