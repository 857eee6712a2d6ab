package com.velbeno.gifshow.log.storage;

import com.kuaishou.client.log.packages.nano.ClientLog;
import com.velbeno.gifshow.log.policy.LogPolicy;

/**
 * Persistent store of report events, keyed by the incrementing id that insert returns.
 */
public interface LogStorage {

  /**
   * Delete a report event
   */
  void deleteEvent(long incrementId);

  /**
   * Delete report events
   */
  void deleteEvents(ClientLog.ReportEvent[] events);

  /**
   * Query a report event
   */
  ClientLog.ReportEvent queryEvent(long incrementId);

  /**
   * Query all events before the given id
   */
  ClientLog.ReportEvent[] queryEventsBefore(long id);

  /**
   * Query report events
   */
  ClientLog.ReportEvent[] queryNormalEvents();

  /**
   * Query report events
   */
  ClientLog.ReportEvent[] queryDelayedEvents();

  /**
   * Query latest |count| events
   */
  ClientLog.ReportEvent[] queryLatestEvents(int count);

  /**
   * Get failure count of a logEvent
   */
  int getFailedCount(long incrementId);

  /**
   * Get first failure time of a failed LogEvent
   */
  long getFirstFailTimestamp(long incrementId);

  /**
   * @return logEvent id
   */
  long insert(ClientLog.ReportEvent logEvent);

  /**
   * Clear all the report events
   */
  void clear();

  /**
   * Increase failure count of a report event
   */
  void incrementFailedCount(long incrementId);

  /**
   * Affects only inserts made after this call.
   */
  void setSavePolicy(LogPolicy.Save savePolicy);
}
