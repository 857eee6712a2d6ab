/*
 * Prepares one upload batch: when called, marks the given records as uploading in the owner's
 * dbStore, then wraps them in a new EventList and returns it as a ReportPayload with the
 * construction-time timestamp.
 */
package com.kwai.kanas.services;

import com.kuaishou.protobuf.applog.EventMessages;

import java.util.concurrent.Callable;

final class RecordsCallable implements Callable<LogReporter.ReportPayload> {
  private final LogReporter owner;
  private final EventMessages.Event[] records;
  private final long timestamp;

  RecordsCallable(LogReporter owner, EventMessages.Event[] records, long timestamp) {
    this.owner = owner;
    this.records = records;
    this.timestamp = timestamp;
  }

  @Override
  public final LogReporter.ReportPayload call() {
    owner.dbStore.markUploading(records);
    EventMessages.EventList eventList = new EventMessages.EventList();
    // The array reference is stored as is, so the payload and the caller share one array.
    eventList.events = records;
    return new LogReporter.ReportPayload(eventList, timestamp);
  }
}
