package com.velbeno.gifshow.log;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.log.stat.StatCallback;

/**
 * One opened-app stat run of a StatLogger: counts the run, hands a new OpenedAppStatEvent to the
 * listener and frees the logger for the next background stay.
 */
public final class OpenedAppStatTask implements Runnable {
  private final StatLogger mLogger;
  private final StatCallback.Listener mListener;

  /** startTime is when the background stay began; OpenedAppStatEvent has no field for it. */
  public OpenedAppStatTask(StatLogger logger, long startTime, StatCallback.Listener listener) {
    mLogger = logger;
    mListener = listener;
  }

  @Override
  public void run() {
    // A run that was stopped before it fired does nothing.
    if (mLogger.task != this || !mLogger.running) {
      return;
    }
    StatLogger.counter++;
    mLogger.task = null;
    mLogger.running = false;
    mListener.onResult(new ClientStat.OpenedAppStatEvent());
  }
}
