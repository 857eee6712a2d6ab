/*
 * Animator listener that defers the end callback: onAnimationEnd posts to the main looper, and
 * subclasses receive it later in onDelayedEnd, after the current end dispatch returns. All other
 * callbacks are final no-ops, so onDelayedEnd is the only hook.
 */
package com.velbeno.gifshow.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

public class DelayedAnimatorListener extends AnimatorListenerAdapter {
	private Handler handler = new Handler(Looper.getMainLooper());

	public final void onAnimationStart(Animator animation) {
	}

	public final void onAnimationEnd(final Animator animation) {
		handler.post(new Runnable() {
			public final void run() {
				DelayedAnimatorListener.this.onDelayedEnd(animation);
			}
		});
	}

	public void onDelayedEnd(Animator animation) {
	}

	public final void onAnimationCancel(Animator animation) {
	}

	public final void onAnimationRepeat(Animator animation) {
	}

	public final void onAnimationPause(Animator animation) {
	}

	public final void onAnimationResume(Animator animation) {
	}
}
