/*
 * Butter Knife binding that finds the user comment view, which must be a FastTextView, for
 * GameReviewUserCommentPresenter and nulls it on unbind.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;

public class GameReviewUserCommentPresenter_ViewBinding implements Unbinder {
  private GameReviewUserCommentPresenter target;

  public GameReviewUserCommentPresenter_ViewBinding(GameReviewUserCommentPresenter target,
      View source) {
    this.target = target;

    // Throws when the view is missing or of another type; the action presenter's binding attaches
    // its click handler to this same id.
    target.mUserCommentView = Utils.findRequiredViewAsType(source, R.id.user_comment, "field 'mUserCommentView'", FastTextView.class);
  }

  @Override
  public void unbind() {
    GameReviewUserCommentPresenter target = this.target;
    // unbind works once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserCommentView = null;
  }
}
