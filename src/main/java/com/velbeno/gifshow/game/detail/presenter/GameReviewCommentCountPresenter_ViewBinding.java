/*
 * Looks up the comment count label in the given view tree and stores it in the presenter. unbind
 * clears it again and throws if called a second time.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewCommentCountPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentCountPresenter target;

  public GameReviewCommentCountPresenter_ViewBinding(GameReviewCommentCountPresenter target,
      View source) {
    this.target = target;

    // Throws if the tree has no view with this id, or if that view is not a TextView.
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.game_review_comment_count, "field 'mCommentCount'", TextView.class);
  }

  @Override
  public void unbind() {
    GameReviewCommentCountPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentCount = null;
  }
}
