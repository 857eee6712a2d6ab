/*
 * Per-frame hook for one falling item: on each update it moves targetView to the animator's
 * current PointF. addRainView passes the same animator the listener is attached to.
 */
package com.velbeno.plugin.redpackrain;

import android.animation.ValueAnimator;
import android.view.View;

final class RainAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final ValueAnimator animator;
	private final View targetView;

	RainAnimatorUpdateListener(ValueAnimator animator, View targetView) {
		this.animator = animator;
		this.targetView = targetView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		LiveRedPackRainView.updateRainPosition(this.animator, this.targetView);
	}
}
