/*
 * Wraps a key and a raw byte payload in a CustomBytesEvent inside a new StatEvent and passes it to
 * Kanas.sendStatEvent when run.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.log.stat.nano.StatMessages.CustomBytesEvent;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.StatEvent;

final class BytesReporter implements Runnable {
  private final Kanas kanas;
  private final String key;
  private final byte[] payload;
  private final boolean flush;

  BytesReporter(Kanas kanas, String key, byte[] payload, boolean flush) {
    this.kanas = kanas;
    this.key = key;
    this.payload = payload;
    this.flush = flush;
  }

  @Override
  public final void run() {
    Kanas kanas = this.kanas;
    StatEvent statEvent = new StatEvent();
    statEvent.customBytesEvent = new CustomBytesEvent();
    statEvent.customBytesEvent.key = this.key;
    statEvent.customBytesEvent.payload = this.payload;
    // The flush flag becomes the int argument: true gives 1 and false gives 0.
    kanas.sendStatEvent(statEvent,
        this.flush ? 1 : 0);
  }
}
