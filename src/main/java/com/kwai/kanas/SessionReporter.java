/*
 * Builds a CustomEvent from a string key and value, places it in a new StatEvent and passes it to
 * Kanas.sendStatEvent when run.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.log.stat.nano.StatMessages.CustomEvent;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.StatEvent;

final class SessionReporter implements Runnable {
  private final Kanas kanas;
  private final String key;
  private final String value;
  private final boolean flush;

  SessionReporter(Kanas kanas, String key, String value,
      boolean flush) {
    this.kanas = kanas;
    this.key = key;
    this.value = value;
    this.flush = flush;
  }

  @Override
  public final void run() {
    Kanas kanas = this.kanas;
    StatEvent statEvent = new StatEvent();
    CustomEvent customEvent = new CustomEvent();
    customEvent.key = this.key;
    customEvent.value = this.value;
    statEvent.customEvent = customEvent;
    // The flush flag maps to 1 when true and 0 when false, the same mapping BytesReporter uses.
    kanas.sendStatEvent(statEvent,
        this.flush ? 1 : 0);
  }
}
