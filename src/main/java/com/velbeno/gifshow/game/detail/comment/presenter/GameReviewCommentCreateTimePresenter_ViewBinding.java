/*
 * Finds the creation-time TextView by id and stores it in the presenter; unbind nulls the field
 * and throws on a second call.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewCommentCreateTimePresenter_ViewBinding implements Unbinder {
  private GameReviewCommentCreateTimePresenter target;

  public GameReviewCommentCreateTimePresenter_ViewBinding(
      GameReviewCommentCreateTimePresenter target, View source) {
    this.target = target;

    // The lookup fails if the view is missing or is not a TextView.
    target.mCreateView = Utils.findRequiredViewAsType(source, R.id.created, "field 'mCreateView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameReviewCommentCreateTimePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateView = null;
  }
}
