/*
 * Acts on the entry chosen in the comment action dialog by delegating to the presenter's action
 * callback.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;

final class CommentMenuDialogListener implements DialogInterface.OnClickListener {

    private final GameReviewCommentClickPresenter presenter;

    CommentMenuDialogListener(GameReviewCommentClickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A missing callback drops every choice, including the delayed reply.
        if (presenter.callback == null) return;

        if (which == R.string.reply || which == R.string.resend_prompt) {
            // Reply and resend share one path. It runs 200 ms later on the frame view's message
            // queue rather than inside the dialog click.
            presenter.mFrameView.postDelayed(new CommentReplyRunnable(presenter), 200L);
        } else if (which == R.string.copy) {
            presenter.callback.copyComment(presenter.comment);
        } else if (which == R.string.remove) {
            presenter.callback.deleteComment(presenter.comment);
        } else if (which == R.string.inform) {
            presenter.callback.reportComment(presenter.comment);
        }
    }
}
