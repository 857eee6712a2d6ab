/*
 * Runs first on the log thread: it builds the uploader and reporter, starts periodic reporting,
 * and only then sets ready.
 */
package com.kwai.kanas.services;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.upload.LogUploader;

final class ServiceInitTask implements Runnable {
  private final KanasService service;

  ServiceInitTask(KanasService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    KanasService service = this.service;
    KanasConfig config = Kanas.get().getConfig();
    // The service is passed in as the interval listener, so interval changes reach its
    // onIntervalChanged.
    service.reportLogger = new LogUploader(service, config, service);
    // ready is set by a volatile write after both fields are assigned, so a binder thread that
    // sees ready as true also sees logReporter.
    service.logReporter = new LogReporter(service, config, service.getDatabase(), service.reportLogger);
    // 进行上报
    service.logReporter.startReporting(config.logReportIntervalMs());
    // 准备完毕
    service.ready = true;
  }
}
