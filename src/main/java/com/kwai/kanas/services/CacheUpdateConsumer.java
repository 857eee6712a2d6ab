/*
 * Success callback that marks every event in a sent payload's event list as uploaded in the
 * owner's dbStore.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.Consumer;

final class CacheUpdateConsumer implements Consumer<LogReporter.ReportPayload> {
  private final LogReporter owner;

  CacheUpdateConsumer(LogReporter owner) {
    this.owner = owner;
  }

  @Override
  public final void accept(LogReporter.ReportPayload payload) {
    owner.dbStore.markUploaded(payload.eventList.events);
  }
}
