/*
 * Handles each timer tick. When the device is connected to a network, it reads up to batchSize
 * stored logs and forces an upload, so even a partial batch is sent.
 */
package com.kwai.kanas.services;

import com.kuaishou.protobuf.applog.EventMessages.Event;
import com.kwai.kanas.util.NetworkUtils;

final class ReportConsumer implements io.reactivex.functions.Consumer {
  private final LogReporter reporter;

  ReportConsumer(LogReporter reporter) {
    this.reporter = reporter;
  }

  @Override
  public final void accept(Object obj) {
    // 检测网络状态
    LogReporter reporter = this.reporter;
    if (NetworkUtils.isNetworkConnected(reporter.context)) {
      Event[] events = reporter.dbStore.queryLogs(reporter.batchSize);
      reporter.reportLogs(events, true);
    }
  }
}
