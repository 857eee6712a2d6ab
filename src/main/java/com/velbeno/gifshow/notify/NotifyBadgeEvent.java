package com.velbeno.gifshow.notify;

/**
 * Posted by a screen that sums its badges: whether any of them is shown. source names the poster
 * (the reminder tab host posts 2).
 */
public final class NotifyBadgeEvent {
  public final int source;
  public final boolean hasBadge;

  public NotifyBadgeEvent(int source, boolean hasBadge) {
    this.source = source;
    this.hasBadge = hasBadge;
  }
}
