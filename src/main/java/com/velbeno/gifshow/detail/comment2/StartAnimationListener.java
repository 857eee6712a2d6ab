/*
 * Replays the animation start to the fragment's startAnimListeners and runs the finish callback at
 * the end, leaving the view's offsets unchanged, unlike SlideOutAnimatorListener.
 */
package com.velbeno.gifshow.detail.comment2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Iterator;

final class StartAnimationListener extends AnimatorListenerAdapter
{
  final CommentFragment fragment;
  final Runnable onFinish;

  StartAnimationListener(CommentFragment paramCommentFragment, Runnable paramRunnable)
  {
    this.fragment = paramCommentFragment;
    this.onFinish = paramRunnable;
  }

  public final void onAnimationStart(Animator paramAnimator)
  {
    Iterator localIterator = this.fragment.startAnimListeners.iterator();
    while (localIterator.hasNext())
      ((AnimatorListenerAdapter)localIterator.next()).onAnimationStart(paramAnimator);
  }

  public final void onAnimationEnd(Animator paramAnimator)
  {
    if (this.onFinish != null)
      this.onFinish.run();
  }
}
