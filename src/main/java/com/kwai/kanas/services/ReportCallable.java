/*
 * Prepares one upload batch by marking its events as being reported in the store and then wrapping
 * them, with the record id, into a payload for the next stage. Because retryWhen resubscribes,
 * each retry runs this method again and marks the same events again.
 */
package com.kwai.kanas.services;

import com.kuaishou.protobuf.applog.EventMessages.Event;
import com.kuaishou.protobuf.applog.EventMessages.EventList;
import com.kwai.kanas.storage.LogStore;

import java.util.concurrent.Callable;

final class ReportCallable implements Callable {
  private final LogReporter reporter;
  private final Event[] events;
  private final long crid;

  ReportCallable(LogReporter reporter, Event[] events, long crid) {
    this.reporter = reporter;
    this.events = events;
    this.crid = crid;
  }

  @Override
  public final Object call() {
    LogReporter reporter = this.reporter;
    Event[] events = this.events;
    long crid = this.crid;

    // 首先修改数据库内上报状态
    LogStore dbStore = reporter.dbStore;
    dbStore.markReporting(events);
    EventList events2 = new EventList();
    events2.events = events;
    return new LogReporter.ReportPayload(events2, crid);
  }
}
