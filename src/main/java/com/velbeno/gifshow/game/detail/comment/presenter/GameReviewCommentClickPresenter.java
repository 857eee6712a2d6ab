/*
 * Puts a click listener on the comment frame and hands it this presenter, whose comment and
 * callback fields hold the bound item.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

public class GameReviewCommentClickPresenter extends PresenterV2 {

    @BindView(R.id.comment_frame)
    View mFrameView;

    QGameReviewComment comment;

    GameReviewCommentActionListener callback;

    @Override
    protected void onBind() {
        // A new listener is set on every bind, replacing the one from the previous item.
        mFrameView.setOnClickListener(new CommentMenuClickListener(this));
    }
}
