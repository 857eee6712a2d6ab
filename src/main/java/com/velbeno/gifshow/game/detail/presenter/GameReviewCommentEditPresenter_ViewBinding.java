/*
 * Connects the comment input view in the given tree to the presenter's onClickEdit. The view is
 * kept only so unbind can remove the click listener. No presenter field is assigned here, because
 * only a click handler is bound.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewCommentEditPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentEditPresenter target;

  private View inputView;

  public GameReviewCommentEditPresenter_ViewBinding(final GameReviewCommentEditPresenter target,
      View source) {
    this.target = target;

    View view;
    // Throws if the tree has no view with this id, since the click handler requires it.
    view = Utils.findRequiredView(source, R.id.game_review_comment_input, "method 'onClickEdit'");
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
  }

  @Override
  public void unbind() {
    GameReviewCommentEditPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of detaching the listener again.
    this.target = null;

    inputView.setOnClickListener(null);
    inputView = null;
  }
}
