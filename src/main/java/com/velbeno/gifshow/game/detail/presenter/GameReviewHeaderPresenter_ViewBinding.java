/*
 * Finds GameReviewHeaderPresenter's eleven views by id and assigns them to its fields. It wires
 * the avatar and follow views to openUserProfile and onClickFollow. It also keeps its own
 * references to those two clickable views, so unbind can detach their listeners as well as null
 * every field.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.velbeno.gifshow.gamelive.widget2.GameReviewDisplayView;
import com.velbeno.gifshow.gamelive.widget2.GameSimpleRatingBar;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameReviewHeaderPresenter_ViewBinding implements Unbinder {
    private GameReviewHeaderPresenter target;
    /**
     * Kept only so that unbind can remove the avatar's click listener.
     */
    private View avatarView;
    private View followView;

    public GameReviewHeaderPresenter_ViewBinding(final GameReviewHeaderPresenter target, View source) {
        this.target = target;

        // Looked up untyped first because the same view fills a field and receives a click
        // listener. castView then checks the type and throws IllegalStateException on a mismatch,
        // as a missing id does.
        View view = Utils.findRequiredView(source, R.id.game_review_avatar, "field 'mAvatarView' and method 'openUserProfile'");
        target.mAvatarView = Utils.castView(view, R.id.game_review_avatar, "field 'mAvatarView'", KwaiImageView.class);
        avatarView = view;
        // The listener holds target, so clicks reach the presenter until unbind removes the
        // listener.
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.openUserProfile();
            }
        });
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.game_review_name, "field 'mUserNameView'", FastTextView.class);
        target.mGameRate = Utils.findRequiredViewAsType(source, R.id.game_review_rate, "field 'mGameRate'", GameSimpleRatingBar.class);
        target.mRateTextView = Utils.findRequiredViewAsType(source, R.id.game_review_rate_text, "field 'mRateTextView'", TextView.class);
        target.mFollowTextView = Utils.findRequiredViewAsType(source, R.id.game_review_follow_num, "field 'mFollowTextView'", TextView.class);
        target.mFollowingTextView = Utils.findRequiredViewAsType(source, R.id.game_review_following_num, "field 'mFollowingTextView'", TextView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.game_review_title, "field 'mTitleView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.game_review_content, "field 'mContentView'", GameReviewDisplayView.class);
        target.mReviewTime = Utils.findRequiredViewAsType(source, R.id.game_review_time, "field 'mReviewTime'", TextView.class);
        target.mViewCount = Utils.findRequiredViewAsType(source, R.id.game_review_view_count, "field 'mViewCount'", TextView.class);
        // Same two-step lookup as the avatar, here for the follow button and onClickFollow.
        view = Utils.findRequiredView(source, R.id.game_review_follow, "field 'mFollowView' and method 'onClickFollow'");
        target.mFollowView = Utils.castView(view, R.id.game_review_follow, "field 'mFollowView'", TextView.class);
        followView = view;
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickFollow();
            }
        });
    }

    @Override
    public void unbind() {
        GameReviewHeaderPresenter target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarView = null;
        target.mUserNameView = null;
        target.mGameRate = null;
        target.mRateTextView = null;
        target.mFollowTextView = null;
        target.mFollowingTextView = null;
        target.mTitleView = null;
        target.mContentView = null;
        target.mReviewTime = null;
        target.mViewCount = null;
        target.mFollowView = null;

        // Removing the listeners ends the view-to-presenter references they hold, so the views no
        // longer keep the presenter reachable.
        avatarView.setOnClickListener(null);
        avatarView = null;
        followView.setOnClickListener(null);
        followView = null;
    }
}
