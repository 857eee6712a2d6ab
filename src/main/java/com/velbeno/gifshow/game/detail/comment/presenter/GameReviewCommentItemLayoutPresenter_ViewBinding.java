/*
 * Finds the comment frame by id and stores it in the presenter; unbind nulls the field and throws
 * if the bindings were already cleared.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

/**
 * target is non-null only between construction and unbind.
 */
public class GameReviewCommentItemLayoutPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentItemLayoutPresenter target;

  public GameReviewCommentItemLayoutPresenter_ViewBinding(
      GameReviewCommentItemLayoutPresenter target, View source) {
    this.target = target;

    target.mFrameView = Utils.findRequiredView(source, R.id.comment_frame, "field 'mFrameView'");
  }

  @Override
  public void unbind() {
    GameReviewCommentItemLayoutPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameView = null;
  }
}
