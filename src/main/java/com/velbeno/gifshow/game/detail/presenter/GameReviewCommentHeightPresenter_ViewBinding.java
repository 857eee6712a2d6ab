/*
 * Takes the comment container from the given view tree and assigns it into the presenter. unbind
 * sets it back to null. A second unbind throws, because target has already been cleared.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewCommentHeightPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentHeightPresenter target;

  public GameReviewCommentHeightPresenter_ViewBinding(GameReviewCommentHeightPresenter target,
      View source) {
    this.target = target;

    // Throws if no view has this id or if that view is not a FrameLayout, so the field is never
    // left unset after construction.
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.game_review_comment_container, "field 'mCommentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GameReviewCommentHeightPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentContainer = null;
  }
}
