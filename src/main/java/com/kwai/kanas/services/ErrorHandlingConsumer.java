package com.kwai.kanas.services;

import com.kuaishou.protobuf.applog.EventMessages;

import io.reactivex.functions.Consumer;

/**
 * Error path for a batch: logs the failure, then puts the batch's records back to waiting.
 */
final class ErrorHandlingConsumer implements Consumer<Throwable> {
  private final LogReporter owner;
  private final EventMessages.Event[] records;

  ErrorHandlingConsumer(LogReporter owner, EventMessages.Event[] records) {
    this.owner = owner;
    this.records = records;
  }

  @Override
  public final void accept(Throwable throwable) {
    // Logging runs first, so it still happens if markWaiting throws.
    owner.logError(throwable);
    owner.dbStore.markWaiting(records);
  }
}
