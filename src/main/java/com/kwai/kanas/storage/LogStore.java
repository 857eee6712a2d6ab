package com.kwai.kanas.storage;

import com.kuaishou.protobuf.applog.EventMessages.Event;

/**
 * The stored events as the reporter sees them. Each returned event carries its row id in endTime.
 */
public interface LogStore {
  /** At most limit waiting events, oldest first. */
  Event[] queryLogs(int limit);

  /** Marks a periodic batch as being uploaded. */
  void markUploading(Event[] events);

  /** Marks realtime events as being reported. */
  void markReporting(Event[] events);

  /** Puts events whose upload failed back among the waiting ones. */
  void markWaiting(Event[] events);

  /** Removes events whose upload succeeded. */
  void markUploaded(Event[] events);

  void deleteLog(long logId);
}
