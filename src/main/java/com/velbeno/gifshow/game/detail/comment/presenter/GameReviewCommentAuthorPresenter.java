/*
 * Shows the comment author's formatted name, plus a creator badge when the author is also the
 * review's publisher. Every bind sets the badge visibility, the text and the click listener, so a
 * recycled row keeps nothing from an earlier comment.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.util.UserNameFormatter;

public class GameReviewCommentAuthorPresenter extends PresenterV2 {

    @BindView(R.id.name)
    FastTextView mNameView;

    @BindView(R.id.game_comment_creator)
    FastTextView mCreatorView;

    QGameReviewComment comment;

    QGameReview review;

    GameReviewCommentActionListener callback;

    @Override
    protected void onBind() {
        // With a null user, the creator badge is hidden and the name and its listener are cleared.
        if (comment.getUser() != null) {
            // Matches by user id, so review.mPublishUser must be non-null whenever the comment has
            // a user.
            if (comment.getUser().getId().equals(review.mPublishUser.getId())) {
                mCreatorView.setVisibility(View.VISIBLE);
            } else {
                mCreatorView.setVisibility(View.GONE);
            }
            // The displayed name is built from both the id and the name.
            mNameView.setText(UserNameFormatter.format(comment.getUser().getId(), comment.getUser().getName()));
            // The listener is given this presenter, which holds the bound comment and callback.
            mNameView.setOnClickListener(new AuthorClickListener(this));
        } else {
            mCreatorView.setVisibility(View.GONE);
            mNameView.setText("");
            mNameView.setOnClickListener(null);
        }
    }
}
