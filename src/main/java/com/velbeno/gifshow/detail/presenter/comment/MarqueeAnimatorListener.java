/*
 * Drives the marquee's height while it grows in, copying each animated integer into the
 * ViewSwitcher's layout height.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class MarqueeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  private final SlidePlayTwoLineCommentMarqueePresenter presenter;
  MarqueeAnimatorListener(SlidePlayTwoLineCommentMarqueePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    SlidePlayTwoLineCommentMarqueePresenter presenter = this.presenter;
    ViewGroup.LayoutParams layoutParams = presenter.mViewSwitcher.getLayoutParams();
    // The cast holds because refreshMarquee builds the animator with ofInt, yielding heights from
    // 0 up to the full marquee height.
    layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
    presenter.mViewSwitcher.setLayoutParams(layoutParams);
  }
}
