/*
 * Puts a long-click listener on the comment frame and hands it this presenter, which holds the
 * bound comment and callback. The frame uses the same comment_frame id that the click presenter
 * binds for plain clicks.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

public class GameReviewCommentItemLayoutPresenter extends PresenterV2 {

    @BindView(R.id.comment_frame)
    View mFrameView;

    QGameReviewComment comment;

    GameReviewCommentActionListener callback;

    @Override
    protected void onBind() {
        // A new listener is set on every bind, replacing the previous item's listener.
        mFrameView.setOnLongClickListener(new CommentItemLongClickListener(this));
    }
}
