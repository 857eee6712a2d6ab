/*
 * Finds the comment frame by id and stores it in the presenter; unbind nulls the field and throws
 * on a second call.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewCommentClickPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentClickPresenter target;

  public GameReviewCommentClickPresenter_ViewBinding(GameReviewCommentClickPresenter target,
      View source) {
    this.target = target;

    // Only a plain View is required here, so no type check is made.
    target.mFrameView = Utils.findRequiredView(source, R.id.comment_frame, "field 'mFrameView'");
  }

  @Override
  public void unbind() {
    GameReviewCommentClickPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameView = null;
  }
}
