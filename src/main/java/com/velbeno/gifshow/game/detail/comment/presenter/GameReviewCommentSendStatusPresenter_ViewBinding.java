/*
 * Looks up the required send_fail_img view in the row and assigns it to the presenter's mFailView.
 * unbind clears that field and the target.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewCommentSendStatusPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentSendStatusPresenter target;

  public GameReviewCommentSendStatusPresenter_ViewBinding(
      GameReviewCommentSendStatusPresenter target, View source) {
    this.target = target;

    target.mFailView = Utils.findRequiredView(source, R.id.send_fail_img, "field 'mFailView'");
  }

  @Override
  public void unbind() {
    GameReviewCommentSendStatusPresenter target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mFailView = null;
  }
}
