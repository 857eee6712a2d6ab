/*
 * Sends a payload's event list through the owner's logStore under the payload id, passing zero
 * where FlushConsumer passes its stored errorCount.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.Consumer;

import java.io.IOException;

final class DefaultSendConsumer implements Consumer<LogReporter.ReportPayload> {
  private final LogReporter owner;

  DefaultSendConsumer(LogReporter owner) {
    this.owner = owner;
  }

  @Override
  public final void accept(LogReporter.ReportPayload payload) throws IOException {
    owner.logStore.send(payload.eventList, payload.id, 0);
  }
}
