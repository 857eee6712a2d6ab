/*
 * Dispatches a prepared event through Kanas.dispatchEvent with flag 1; SendConsumer posts it here
 * with a 5000 ms delay.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.applog.EventMessages.Event;

final class DelayedSendRunnable implements Runnable {
  private final Kanas kanas;
  private final Event builder;

  DelayedSendRunnable(Kanas kanas,
      Event builder) {
    this.kanas = kanas;
    this.builder = builder;
  }

  @Override
  public final void run() {
    kanas.dispatchEvent(builder, 1);
  }
}
