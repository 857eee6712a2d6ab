/*
 * Handles a choice in the second-level owner menu by resource id. Inform, remove and add-blacklist
 * go to the matching CommentActionListener method, and any other id is ignored.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QComment;

final class CommentMenuItemClickListener implements DialogInterface.OnClickListener {
    private final QComment comment;
    private final CommentClickPresenter presenter;

    CommentMenuItemClickListener(CommentClickPresenter commentClickPresenter, QComment qComment) {
        this.presenter = commentClickPresenter;
        this.comment = qComment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CommentClickPresenter commentClickPresenter = this.presenter;
        // It acts on the comment captured when the dialog was built, not on whatever the presenter
        // holds when the click arrives.
        QComment qComment = this.comment;
        if (which == R.string.inform) {
            commentClickPresenter.callerContext.onInform(qComment);
        } else if (which == R.string.remove) {
            commentClickPresenter.callerContext.onRemove(qComment);
        } else if (which == R.string.add_blacklist) {
            commentClickPresenter.callerContext.onBlacklist(qComment);
        }
    }
}
