/*
 * Creates an event from the Kanas event factory, sets its device info to the captured DeviceInfo
 * and sends it with the caller's flags when run.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.log.device.nano.DeviceMessages.DeviceInfo;
import com.kuaishou.protobuf.applog.EventMessages.Event;

final class CommandSender implements Runnable {
  private final Kanas kanas;
  private final DeviceInfo info;
  private final int flags;

  CommandSender(Kanas kanas, DeviceInfo info, int flags) {
    this.kanas = kanas;
    this.info = info;
    this.flags = flags;
  }

  @Override
  public final void run() {
    Kanas kanas = this.kanas;
    DeviceInfo info = this.info;
    int flags = this.flags;
    Event event = kanas.eventFactory.createEvent();
    // Relies on the factory event already having a device object, since none is created here.
    event.device.info = info;
    kanas.sendEvent(event, flags);
  }
}
