package com.velbeno.gifshow.notify;

/**
 * message may be null for a type 2 event from clearBadge.
 */
public final class NotifyEvent {
  public final NotifyMessage message;
  /* 1 when a message is set, 2 when it is cleared */
  public final int eventType;

  public NotifyEvent(NotifyMessage message, int eventType) {
    this.message = message;
    this.eventType = eventType;
  }
}
