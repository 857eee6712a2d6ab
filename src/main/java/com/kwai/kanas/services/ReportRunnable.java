/*
 * Reads up to batchSize stored logs and uploads them without forcing, so nothing is sent unless a
 * full batch is ready.
 */
package com.kwai.kanas.services;

import com.kuaishou.protobuf.applog.EventMessages.Event;

final class ReportRunnable implements Runnable {
  private final LogReporter reporter;

  ReportRunnable(LogReporter reporter) {
    this.reporter = reporter;
  }

  @Override
  public final void run() {
    LogReporter reporter = this.reporter;
    Event[] events = reporter.dbStore.queryLogs(reporter.batchSize);
    reporter.reportLogs(events, false);
  }
}
