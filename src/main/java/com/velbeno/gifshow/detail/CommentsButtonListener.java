/*
 * Click listener that opens the comment editor of the header presenter's comments activity, with
 * null text and false as its second argument.
 */
package com.velbeno.gifshow.detail;

import android.view.View;

final class CommentsButtonListener implements View.OnClickListener {

    private final CommentsActivity.HeaderPresenter holder;

    CommentsButtonListener(CommentsActivity.HeaderPresenter commentHeaderPresenter) {
        holder = commentHeaderPresenter;
    }

    @Override
    public final void onClick(View v) {
        holder.commentsActivity.showCommentEditor(null, false);
    }
}
