/*
 * Wraps an animation-end listener: when the animation ends, it logs the milliseconds elapsed since
 * startTime on the SystemClock.elapsedRealtime clock, then forwards the end to the wrapped
 * listener, so the caller must capture startTime on that clock.
 */
package com.velbeno.plugin.gift;

import android.os.SystemClock;

import com.velbeno.utility.Log;

final class DurationLoggingEndListener
    implements GiftAnimContainerView.AnimationEndListener {
  final GiftItemAnimator item;
  final long startTime;
  final GiftAnimContainerView.AnimationEndListener endListener;

  DurationLoggingEndListener(GiftItemAnimator item,
                         long startTime, GiftAnimContainerView.AnimationEndListener endListener) {
    this.item = item;
    this.startTime = startTime;
    this.endListener = endListener;
  }

  @Override
  public void onAnimationEnd() {
    Log.i("tttttttttttt", "Duration:" + (SystemClock.elapsedRealtime() - startTime));

    endListener.onAnimationEnd();
  }
}
