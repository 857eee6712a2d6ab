package com.kwai.kanas.upload;

import com.kuaishou.protobuf.applog.EventMessages.EventList;

import java.io.IOException;

/**
 * Sends one batch of events to the log collector.
 */
public interface LogSender {
  /**
   * @param events the batch
   * @param crid   the client record id of the batch; a retried batch keeps its id
   * @param type   0 for a periodic batch, otherwise the realtime type the events were added with
   * @throws IOException when the collector could not be reached or refused the batch
   */
  void send(EventList events, long crid, int type) throws IOException;
}
