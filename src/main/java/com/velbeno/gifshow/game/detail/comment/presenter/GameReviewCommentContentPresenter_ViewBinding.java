/*
 * Finds the comment frame and the text view by id and stores them in the content presenter. unbind
 * nulls both fields and throws if the bindings were already cleared.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;

public class GameReviewCommentContentPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentContentPresenter target;

  public GameReviewCommentContentPresenter_ViewBinding(GameReviewCommentContentPresenter target,
      View source) {
    this.target = target;

    target.mItemView = Utils.findRequiredView(source, R.id.comment_frame, "field 'mItemView'");
    // The text view must be a FastTextView, or the typed lookup fails.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mContentView'", FastTextView.class);
  }

  @Override
  public void unbind() {
    GameReviewCommentContentPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
    target.mContentView = null;
  }
}
