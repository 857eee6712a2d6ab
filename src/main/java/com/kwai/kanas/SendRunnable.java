/*
 * Sends a prepared event through Kanas.sendEvent with flag 0 when run; InstalledAppUploader posts
 * it to the Kanas handler.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.applog.EventMessages.Event;

final class SendRunnable implements Runnable {
  private final Kanas kanas;
  private final Event builder;

  SendRunnable(Kanas kanas,
      Event builder) {
    this.kanas = kanas;
    this.builder = builder;
  }

  @Override
  public final void run() {
    kanas.sendEvent(builder, 0);
  }
}
