/*
 * Wraps a CustomMessage in a new StatEvent on a factory-created event and sends it through
 * Kanas.sendEvent with flag 1 when run. The copy comes from a round trip through toByteArray and
 * mergeFrom, so later changes to the caller's message do not reach the sent event.
 */
package com.kwai.kanas;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.applog.EventMessages;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.CustomMessage;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.StatEvent;

final class MessageCopier implements Runnable {
  private final Kanas kanas;
  private final CustomMessage message;

  MessageCopier(Kanas kanas, CustomMessage message) {
    this.kanas = kanas;
    this.message = message;
  }

  @Override
  public final void run() {
    CustomMessage copy;
    Kanas kanas = this.kanas;
    CustomMessage original = this.message;
    // report a deep copy of the message, falling back to the original
    try {
      copy = MessageNano.mergeFrom(new CustomMessage(),
          MessageNano.toByteArray(original));
    } catch (InvalidProtocolBufferNanoException e) {
      copy = original;
    }
    EventMessages.Event event = kanas.eventFactory.createEvent();
    event.user = new StatEvent();
    event.user.message = copy;
    kanas.sendEvent(event, 1);
  }
}
