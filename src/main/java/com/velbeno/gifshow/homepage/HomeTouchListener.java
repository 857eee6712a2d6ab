/*
 * Stateless shared touch listener that passes every touch to HomeFragment.consumeChildLockTouch
 * and returns its result as whether the event was consumed.
 */
package com.velbeno.gifshow.homepage;

import android.view.MotionEvent;
import android.view.View;

final class HomeTouchListener implements View.OnTouchListener {
  static final View.OnTouchListener INSTANCE = new HomeTouchListener();

  private HomeTouchListener() {
  }

  @Override public final boolean onTouch(View view, MotionEvent event) {
    return HomeFragment.consumeChildLockTouch(event);
  }
}
