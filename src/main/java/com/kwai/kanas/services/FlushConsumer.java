/*
 * Sends a payload's event list through the owner's logStore under the payload id, passing the
 * error count fixed at construction instead of DefaultSendConsumer's zero.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.Consumer;

import java.io.IOException;

final class FlushConsumer implements Consumer<LogReporter.ReportPayload> {
  private final LogReporter owner;
  private final int errorCount;

  FlushConsumer(LogReporter owner, int errorCount) {
    this.owner = owner;
    this.errorCount = errorCount;
  }

  @Override
  public final void accept(LogReporter.ReportPayload payload) throws IOException {
    owner.logStore.send(payload.eventList, payload.id, errorCount);
  }
}
