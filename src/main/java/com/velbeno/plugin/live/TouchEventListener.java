/*
 * Forwards each touch event to the presenter context's gesture part, and drops the event when no
 * gesture part is set.
 */
package com.velbeno.plugin.live;

import android.view.MotionEvent;

final class TouchEventListener implements LiveTouchListener {
  private final LivePlayFragment mFragment;

  TouchEventListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onTouch(MotionEvent event) {
    LivePlayFragment fragment = this.mFragment;
    if(fragment.livePresenterContext.gesturePart != null) {
      fragment.livePresenterContext.gesturePart.onTouchEvent(event);
    }
  }
}
