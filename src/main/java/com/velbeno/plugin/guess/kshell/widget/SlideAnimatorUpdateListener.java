/*
 * Slides a GuessAmountInputView in by scrolling it to the negated animated value and making it
 * visible on each frame. It cancels the animator once the view's mAnimationCancelled flag is set.
 */
package com.velbeno.plugin.guess.kshell.widget;

import android.animation.ValueAnimator;
import android.view.View;

public final class SlideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final GuessAmountInputView inputView;

  public SlideAnimatorUpdateListener(GuessAmountInputView inputView) {
    this.inputView = inputView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    if (inputView.mAnimationCancelled) {
      animation.cancel();
    } else {
      // The animator must yield Integer values, or this cast fails.
      int value = (Integer) animation.getAnimatedValue();
      inputView.setVisibility(View.VISIBLE);
      inputView.scrollTo(0, -value);
    }
  }
}
