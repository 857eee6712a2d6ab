/*
 * Runs a repeating timer and reports each tick as a sticky CountdownEvent on the default EventBus,
 * so a subscriber that registers late still gets the latest state. The round length is read from
 * preferences once, when the controller is built; a tick at or past it ends the round, and reset
 * restarts the timer and announces a full round.
 */
package com.kwai.livepartner.live.widget;

import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.utility.IntervalTimer;

import org.greenrobot.eventbus.EventBus;

/**
 * Helper class for handling a countdown to next fans notification.
 */
public final class CountdownController {

  public static class CountdownEvent {
    public boolean running;
    public int count;
    public long remainingMillis;

    public CountdownEvent(boolean running, int count, long remainingMillis) {
      this.running = running;
      this.count = count;
      this.remainingMillis = remainingMillis;
    }
  }

  public static final class Placeholder {
  }

  public IntervalTimer timer;
  int count = 0;
  boolean running = false;
  long startTime = LivePartnerPrefs.getNotifyFansDuration();

  public CountdownController() {
    count = 1;
    timer = new IntervalTimer(60 * 1000L) {
      @Override
      protected final void onTick(long millisRemaining) {
        running = millisRemaining < startTime;

        if (!running) {
          count++;
          this.stop();
          LivePartnerPrefs.setNotifyFansTipsShown(true);
        }
        // remainingMillis carries startTime minus the tick value: with startTime 300000 and a tick
        // of 120000 it is 180000.
        EventBus.getDefault().postSticky(new CountdownEvent(running, count, startTime - millisRemaining));
      }
    };
  }


  public final void reset() {
    timer.stop();
    timer.start();
    EventBus.getDefault().postSticky(new CountdownEvent(true, count, startTime));
  }
}
