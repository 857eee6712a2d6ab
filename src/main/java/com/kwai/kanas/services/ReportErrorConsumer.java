package com.kwai.kanas.services;

import com.kuaishou.protobuf.applog.EventMessages.Event;

final class ReportErrorConsumer implements io.reactivex.functions.Consumer {
  private final LogReporter reporter;
  private final Event[] events;

  ReportErrorConsumer(LogReporter reporter, Event[] events) {
    this.reporter = reporter;
    this.events = events;
  }

  /**
   * Runs after the retries are used up. The batch goes back to waiting in the store, so a later
   * periodic upload sends it again.
   */
  @Override
  public final void accept(Object obj) {
    LogReporter reporter = this.reporter;
    Event[] events = this.events;
    Throwable throwable = (Throwable) obj;
    // 上报失败
    reporter.logError(throwable);
    reporter.dbStore.markWaiting(events);
  }
}
