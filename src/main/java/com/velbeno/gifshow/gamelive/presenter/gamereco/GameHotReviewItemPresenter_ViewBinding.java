/*
 * Binds the views of one hot-review item into the fields of a GameHotReviewItemPresenter, and
 * unbinds them again. The constructor looks up each required view by id in the item's root view
 * and stores it on the presenter. Four of those views, the avatar, game name, category and discuss
 * count, also get a click handler that forwards to the presenter's onGameContainerClick. unbind()
 * must run only once per binding: it nulls every presenter field and detaches the four click
 * listeners.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.widget2.GameSimpleRatingBar;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameHotReviewItemPresenter_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so a null target means the bindings are already gone.
   */
  private GameHotReviewItemPresenter target;

  /**
   * The four clickable views are kept here as well as on the presenter, so that unbind() can still
   * reach them to drop their listeners after the presenter's fields have been nulled.
   */
  private View avatarView;

  private View gameNameView;

  private View gameCategoryView;

  private View discussCountView;

  public GameHotReviewItemPresenter_ViewBinding(final GameHotReviewItemPresenter target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    // The quoted description only feeds that error message.
    target.mPublisherView = Utils.findRequiredViewAsType(source, R.id.review_publisher, "field 'mPublisherView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mGameAvatar' and method 'onGameContainerClick'");
    target.mGameAvatar = Utils.castView(view, R.id.avatar, "field 'mGameAvatar'", KwaiImageView.class);
    avatarView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, so a double tap opens the game once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGameContainerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_name, "field 'mGameNameView' and method 'onGameContainerClick'");
    target.mGameNameView = Utils.castView(view, R.id.game_name, "field 'mGameNameView'", TextView.class);
    gameNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGameContainerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_category, "field 'mGameCategoryView' and method 'onGameContainerClick'");
    target.mGameCategoryView = Utils.castView(view, R.id.game_category, "field 'mGameCategoryView'", TextView.class);
    gameCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGameContainerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.discuss_count, "field 'mDiscussCount' and method 'onGameContainerClick'");
    target.mDiscussCount = Utils.castView(view, R.id.discuss_count, "field 'mDiscussCount'", TextView.class);
    discussCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGameContainerClick(v);
      }
    });
    target.mGameSimpleRatingBar = Utils.findRequiredViewAsType(source, R.id.rate_bar, "field 'mGameSimpleRatingBar'", GameSimpleRatingBar.class);
    target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCountView'", TextView.class);
    target.mCommentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCountView'", TextView.class);
    target.mReviewContentView = Utils.findRequiredViewAsType(source, R.id.review_content, "field 'mReviewContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameHotReviewItemPresenter target = this.target;
    // A second unbind() fails here. The target is nulled before the fields are cleared, so even a
    // call made in the middle of unbinding is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPublisherView = null;
    target.mGameAvatar = null;
    target.mGameNameView = null;
    target.mGameCategoryView = null;
    target.mDiscussCount = null;
    target.mGameSimpleRatingBar = null;
    target.mLikeCountView = null;
    target.mCommentCountView = null;
    target.mReviewContentView = null;

    // Without this, each view's listener would keep holding the presenter through its captured
    // target after unbind.
    avatarView.setOnClickListener(null);
    avatarView = null;
    gameNameView.setOnClickListener(null);
    gameNameView = null;
    gameCategoryView.setOnClickListener(null);
    gameCategoryView = null;
    discussCountView.setOnClickListener(null);
    discussCountView = null;
  }
}
