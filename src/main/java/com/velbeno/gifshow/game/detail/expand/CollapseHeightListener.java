/*
 * Shrinks a TextView during a collapse: on each animation frame it writes the animator's current
 * int value into the view's layout height and requests a new layout.
 */
package com.velbeno.gifshow.game.detail.expand;

import android.animation.ValueAnimator;
import android.widget.TextView;

final class CollapseHeightListener implements ValueAnimator.AnimatorUpdateListener {
  private final TextView view;

  CollapseHeightListener(TextView view) {
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    this.view.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
    this.view.requestLayout();
  }
}
