/*
 * Finds the sub_comment_more and sub_comment_fold text views in the row and assigns them to the
 * presenter. unbind nulls both fields and the target, and a repeated unbind throws
 * IllegalStateException.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewCommentSubMoreItemPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentSubMoreItemPresenter target;

  public GameReviewCommentSubMoreItemPresenter_ViewBinding(
      GameReviewCommentSubMoreItemPresenter target, View source) {
    this.target = target;

    // A missing view or a wrong type fails here, with the quoted field name in the error message.
    target.mMoreTextView = Utils.findRequiredViewAsType(source, R.id.sub_comment_more, "field 'mMoreTextView'", TextView.class);
    target.mFoldTextView = Utils.findRequiredViewAsType(source, R.id.sub_comment_fold, "field 'mFoldTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameReviewCommentSubMoreItemPresenter target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMoreTextView = null;
    target.mFoldTextView = null;
  }
}
