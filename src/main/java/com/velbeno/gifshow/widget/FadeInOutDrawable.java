/*
 * Wraps a drawable and, while in FADE_IN or FADE_OUT, ramps its alpha over durationMs on each
 * draw, requesting redraws until the fade ends and the state settles on VISIBLE or INVISIBLE;
 * those two states draw unchanged.
 */
package com.velbeno.gifshow.widget;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.graphics.drawable.DrawableWrapper;

public final class FadeInOutDrawable
  extends DrawableWrapper
{
  private long durationMs;
  private long startTimeMs;
  private FadeState state;
  
  @Override
  public final void draw(Canvas canvas)
  {
    if ((this.state == FadeState.VISIBLE) || (this.state == FadeState.INVISIBLE))
    {
      super.draw(canvas);
      return;
    }
    // A zero start time marks a fade not yet begun, so the first animated frame stamps the clock.
    if (this.startTimeMs <= 0L) {
      this.startTimeMs = SystemClock.uptimeMillis();
    }
    float progress = (float)(SystemClock.uptimeMillis() - this.startTimeMs) * 1.0F / (float)this.durationMs;
    if (progress >= 1.0F)
    {
      if ((this.state != FadeState.VISIBLE) && (this.state != FadeState.INVISIBLE))
      {
        this.startTimeMs = 0L;
        setAlpha(this.state == FadeState.FADE_IN ? 255 : 0);
        this.state = (this.state == FadeState.FADE_IN ? FadeState.VISIBLE : FadeState.INVISIBLE);
      }
      super.draw(canvas);
      return;
    }
    // At 150 ms of a 300 ms fade, progress is 0.5 and alpha is 127 in either direction;
    // invalidateSelf then schedules the next frame.
    setAlpha((int)((this.state != FadeState.FADE_IN ? 1.0F - progress : progress) * 255.0F));
    super.draw(canvas);
    invalidateSelf();
  }

  protected FadeInOutDrawable()
  {
    super(null);
  }
  
  public static enum FadeState
  {
    FADE_IN,  FADE_OUT,  VISIBLE,  INVISIBLE;
  }
}
