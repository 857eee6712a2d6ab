/*
 * Puts the captured DevicePayload on a freshly created event's device field and sends it through
 * Kanas.sendEvent with the given flags when run.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.log.device.nano.DeviceMessages.DevicePayload;
import com.kuaishou.protobuf.applog.EventMessages.Event;

final class DataSender implements Runnable {
  private final Kanas kanas;
  private final DevicePayload payload;
  private final int flags;

  DataSender(Kanas kanas, DevicePayload payload, int flags) {
    this.kanas = kanas;
    this.payload = payload;
    this.flags = flags;
  }

  @Override
  public final void run() {
    Kanas kanas = this.kanas;
    DevicePayload payload = this.payload;
    int flags = this.flags;
    Event event = kanas.eventFactory.createEvent();
    // Like CommandSender, this relies on the factory event already having a device object.
    event.device.payload = payload;
    kanas.sendEvent(event, flags);
  }
}
