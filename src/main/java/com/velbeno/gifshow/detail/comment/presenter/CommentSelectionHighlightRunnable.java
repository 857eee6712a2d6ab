package com.velbeno.gifshow.detail.comment.presenter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Fades the frame background from selectionColor to selectionEndColor, then restores the theme
 * background. Nothing happens if the frame view is null.
 */
final class CommentSelectionHighlightRunnable implements Runnable {
  private final CommentSelectionPresenter presenter;

  CommentSelectionHighlightRunnable(CommentSelectionPresenter commentSelectionPresenter) {
    this.presenter = commentSelectionPresenter;
  }

  @Override
  public final void run() {
    final CommentSelectionPresenter commentSelectionPresenter = this.presenter;
    if (commentSelectionPresenter.mFrameView != null) {
      ObjectAnimator ofInt = ObjectAnimator.ofInt(commentSelectionPresenter.mFrameView, "backgroundColor",
        new int[]{commentSelectionPresenter.selectionColor, commentSelectionPresenter.selectionEndColor});
      // ArgbEvaluator blends each colour channel separately; plain int interpolation would mix the
      // packed channels into wrong colours.
      ofInt.setEvaluator(new ArgbEvaluator());
      ofInt.setDuration(300);
      ofInt.setInterpolator(new LinearInterpolator());
      // At the end the selection flags are cleared and the theme background comes back.
      ofInt.addListener(new CommentSelectionPresenter$1(commentSelectionPresenter));
      ofInt.start();
    }
  }
}
