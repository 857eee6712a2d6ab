package com.velbeno.gifshow.log.stat.event;

/**
 * One statistic: its type, the action it counts and the status the caller sets before logging it
 * through ClientLogger.logEvent.
 */
public class StatEvent {
  public int type;
  public int action;
  public int status;

  public static StatEvent create(int type, int action) {
    StatEvent statEvent = new StatEvent();
    statEvent.type = type;
    statEvent.action = action;
    return statEvent;
  }

  @Override
  public String toString() {
    return "type=" + type + ",action=" + action + ",status=" + status;
  }
}
