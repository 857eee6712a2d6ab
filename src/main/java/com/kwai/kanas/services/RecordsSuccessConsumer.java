/*
 * Success callback for a batch: marks the sent events uploaded, raises the owner's lastTime to the
 * batch's last endTime when that is larger, then schedules another ReportRunnable on the owner's
 * I/O scheduler.
 */
package com.kwai.kanas.services;

import com.kuaishou.protobuf.applog.EventMessages;

import io.reactivex.functions.Consumer;

final class RecordsSuccessConsumer implements Consumer<LogReporter.ReportPayload> {
  private final LogReporter owner;
  private final EventMessages.Event[] records;

  RecordsSuccessConsumer(LogReporter owner, EventMessages.Event[] records) {
    this.owner = owner;
    this.records = records;
  }

  @Override
  public final void accept(LogReporter.ReportPayload payload) {
    owner.dbStore.markUploaded(payload.eventList.events);
    // The last record of the batch decides the new high-water mark.
    long recordsEnd = records[this.records.length - 1].endTime;
    if (recordsEnd > owner.lastTime) {
      owner.lastTime = recordsEnd;
    }
    // Runs only after lastTime is updated, so the next report sees the new value.
    owner.ioScheduler.execute(new ReportRunnable(owner));
  }
}
