/*
 * Animator listener for sliding the panel out; on end it runs the finish callback, clears the
 * fragment view's vertical offset and the comment frame's top, then notifies endAnimListeners.
 */
package com.velbeno.gifshow.detail.comment2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Iterator;

public final class SlideOutAnimatorListener extends AnimatorListenerAdapter
{
  final CommentFragment fragment;
  final Runnable onFinish;

  public SlideOutAnimatorListener(CommentFragment paramCommentFragment, Runnable paramRunnable)
  {
    this.fragment = paramCommentFragment;
    this.onFinish = paramRunnable;
  }

  public final void onAnimationStart(Animator paramAnimator)
  {
    // The start event goes to endAnimListeners, not startAnimListeners, so the listeners in that
    // set see both the start and the end of a slide-out.
    Iterator localIterator = this.fragment.endAnimListeners.iterator();
    while (localIterator.hasNext())
      ((AnimatorListenerAdapter)localIterator.next()).onAnimationStart(paramAnimator);
  }

  public final void onAnimationEnd(Animator paramAnimator)
  {
    // The callback runs before the views are reset and before the end listeners are told.
    if (this.onFinish != null)
      this.onFinish.run();
    if (this.fragment.getView() != null)
      this.fragment.getView().setTranslationY(0.0F);
    if (this.fragment.commentFrame != null)
      this.fragment.commentFrame.setTop(0);
    Iterator localIterator = this.fragment.endAnimListeners.iterator();
    while (localIterator.hasNext())
      ((AnimatorListenerAdapter)localIterator.next()).onAnimationEnd(paramAnimator);
  }
}
