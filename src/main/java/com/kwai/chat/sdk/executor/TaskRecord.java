/*
 * Holds one task's summary, worker thread name, description cost and start time; the start time is
 * taken when the record is constructed.
 */
package com.kwai.chat.sdk.executor;

public final class TaskRecord {
  final String stackSummary;
  final String threadName;
  final long costMillis;
  final long startTime;

  TaskRecord(String className, String threadName, long costTimestamp) {
    this.stackSummary = className;
    this.threadName = threadName;
    this.costMillis = costTimestamp;
    this.startTime = System.currentTimeMillis();
  }
}
