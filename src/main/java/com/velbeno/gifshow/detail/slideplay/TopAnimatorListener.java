/*
 * Moves a NestedParentRelativeLayout's top edge to each Integer value of a running ValueAnimator,
 * then invalidates the layout so it redraws; the animated value has to be an Integer.
 */
package com.velbeno.gifshow.detail.slideplay;

import android.animation.ValueAnimator;

final class TopAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   private final NestedParentRelativeLayout layout;

   TopAnimatorListener(NestedParentRelativeLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      NestedParentRelativeLayout layout = this.layout;
      layout.setTop(((Integer)animator.getAnimatedValue()).intValue());
      layout.invalidate();
   }
}
