/*
 * Animator listener that, when an animation ends, clears the show-selection-background flag on the
 * selected comment and on the bound comment, and restores the theme background on the frame view.
 * Each step is skipped when its target is null.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CommentSelectionPresenter$1
  extends AnimatorListenerAdapter
{
  final CommentSelectionPresenter presenter;
  
  CommentSelectionPresenter$1(CommentSelectionPresenter paramCommentSelectionPresenter)
  {
    this.presenter = paramCommentSelectionPresenter;
  }
  
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    if (this.presenter.selectedComment != null) {
      this.presenter.selectedComment.getEntity().mShowSelectionBackground = false;
    }
    if (this.presenter.comment != null) {
      this.presenter.comment.getEntity().mShowSelectionBackground = false;
    }
    if (this.presenter.mFrameView != null) {
      this.presenter.mFrameView.setBackgroundDrawable(this.presenter.background);
    }
  }
}
