/*
 * Attaches a caller-built StatEvent as the user part of a new event from the Kanas event factory
 * and sends it with the given flags when run; the StatEvent is used as is, not copied.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.applog.EventMessages;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.StatEvent;

final class MessageSender implements Runnable {
  private final Kanas kanas;
  private final StatEvent statEvent;
  private final int flags;

  MessageSender(Kanas kanas, StatEvent statEvent, int flags) {
    this.kanas = kanas;
    this.statEvent = statEvent;
    this.flags = flags;
  }

  @Override
  public final void run() {
    Kanas kanas = this.kanas;
    StatEvent statEvent = this.statEvent;
    int flags = this.flags;
    EventMessages.Event event = kanas.eventFactory.createEvent();
    event.user = statEvent;
    kanas.sendEvent(event, flags);
  }
}
