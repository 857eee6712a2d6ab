/*
 * Slides the comment fragment's view up into place and runs a finish callback. It acts only when
 * the view and placeholderView exist, and placeholderView is looked up only in slide play. With
 * animation, the whole view moves from its own height to 0 over 360 ms with a decelerating curve,
 * and StartAnimationListener replays the start event and runs the callback at the end. Without
 * animation, the callback runs immediately.
 */
package com.velbeno.gifshow.detail.comment2;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class SlideInRunnable
  implements Runnable
{
  private final CommentFragment fragment;
  private final View targetView;
  private final boolean animate;
  private final Runnable onFinish;

  public SlideInRunnable(CommentFragment paramCommentFragment, View paramView, boolean paramBoolean, Runnable paramRunnable)
  {
    this.fragment = paramCommentFragment;
    this.targetView = paramView;
    this.animate = paramBoolean;
    this.onFinish = paramRunnable;
  }

  public final void run()
  {
    CommentFragment localCommentFragment = this.fragment;
    View localView = this.targetView;
    boolean bool = this.animate;
    Runnable localRunnable = this.onFinish;
    if ((localCommentFragment.getView() != null) && (localCommentFragment.placeholderView != null))
    {
      // The target view's offset is reset before either path, so it starts from its laid-out
      // position.
      localView.setTranslationY(0.0F);
      if (!bool)
      {
        localRunnable.run();
      }
      else
      {
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(localCommentFragment.getView(), "translationY", new float[] { localCommentFragment.getView().getHeight(), 0.0F });
        localObjectAnimator.setInterpolator(new DecelerateInterpolator(1.5F));
        localObjectAnimator.setDuration(360L);
        localObjectAnimator.addListener(new StartAnimationListener(localCommentFragment, localRunnable));
        localObjectAnimator.start();
      }
    }
  }
}
