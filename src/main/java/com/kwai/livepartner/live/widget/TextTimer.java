/*
 * A TextView that shows elapsed time since baseTime as HH:MM:SS. It redraws once per second while
 * attached to a window. Ticking starts on attach, with baseTime defaulting to the first attach
 * time, and stops on detach or stop().
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextTimer extends TextView {
  /**
   * Zero means unset; onAttachedToWindow then fills in the current wall-clock time, so a
   * caller-set value is preserved.
   */
  public long baseTime = 0;
  private boolean timing;
  private long lastTickTime;

  final Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      lastTickTime = System.currentTimeMillis();
      setText(getFormattedTime());
      // schedule the next tick at the start of the next whole second
      long now = SystemClock.uptimeMillis();
      // Wall-clock time drives the text, but scheduling uses uptime because postAtTime expects it.
      // Example: now = 12345 schedules 13000.
      long next = now + (1000 - now % 1000);
      getHandler().postAtTime(tickRunnable, next);
    }
  };

  public TextTimer(Context context) {
    super(context);
  }

  public TextTimer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextTimer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public TextTimer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public final void stop() {
    // Uses the view's handler, so call it only while attached.
    getHandler().removeCallbacks(tickRunnable);
  }

  private String getFormattedTime() {
    // Example: 3725000 ms gives 3725 s, so 5 s, 62 raw minutes, then 2 min and 1 h, shown as
    // "01:02:05". Hours don't wrap.
    long seconds = (lastTickTime - baseTime) / 1000;
    int secondsItem = (int) (seconds % 60);
    long minuteRaw = seconds / 60;
    int minuteItem = (int) (minuteRaw % 60);
    int hourItem = (int) (minuteRaw / 60);
    return String.format("%02d:%02d:%02d", hourItem, minuteItem, secondsItem);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The timing flag keeps a second attach from scheduling a duplicate tick chain.
    if (!timing) {
      timing = true;
      if (baseTime == 0) {
        baseTime = System.currentTimeMillis();
      }
      tickRunnable.run();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (timing) {
      getHandler().removeCallbacks(tickRunnable);
      timing = false;
    }
  }
}
