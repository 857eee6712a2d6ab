package com.velbeno.gifshow.events;

import com.velbeno.gifshow.util.swipe.SwipeConfig;

/**
 * Posted while a page is swiped away: state 1 start, 2 dismiss, 3 reset (0 while moving), with
 * the drag progress and the swipe's config.
 */
public final class SwipeEvent {
  public final SwipeConfig config;
  public int state;
  public float progress;

  private SwipeEvent(SwipeConfig config) {
    this.config = config;
  }

  public static SwipeEvent obtain(SwipeConfig config) {
    return new SwipeEvent(config);
  }
}
