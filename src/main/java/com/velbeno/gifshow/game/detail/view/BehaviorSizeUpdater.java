/*
 * One animation step that shrinks the behavior's pager container from its size at release back to
 * the recorded base size. It interpolates with the animator's value as that value runs from 1 to
 * 0.
 */
package com.velbeno.gifshow.game.detail.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class BehaviorSizeUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final GameDetailBehavior behavior;
    private final int startWidth;
    private final int startHeight;

    BehaviorSizeUpdater(GameDetailBehavior behavior, int startWidth, int startHeight) {
        this.behavior = behavior;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
                // width = base + (start - base) * value; e.g. start 1200, base 1000 and value 0.5
                // give 1100, and value 0 gives 1000.
                behavior.pagerContainer.getLayoutParams().width = (int) ((startWidth - behavior.containerWidth) * (Float) animation.getAnimatedValue()) + behavior.containerWidth;
                // Once back at the base width, MATCH_PARENT replaces the fixed pixel width written
                // during the drag.
                if (behavior.pagerContainer.getLayoutParams().width == behavior.containerWidth) {
                    behavior.pagerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // Height uses the same formula but stays a fixed pixel value at the end.
                behavior.pagerContainer.getLayoutParams().height = (int) ((startHeight - behavior.containerHeight) * (Float) animation.getAnimatedValue()) + behavior.containerHeight;
                behavior.pagerContainer.requestLayout();
    }
}
