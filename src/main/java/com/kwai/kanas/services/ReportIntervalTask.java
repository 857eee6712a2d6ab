/*
 * Applies a new upload interval on the log thread. The change is ignored in debug mode, and an
 * unchanged value is skipped.
 */
package com.kwai.kanas.services;

final class ReportIntervalTask implements Runnable {
  private final KanasService service;
  private final long millis;

  ReportIntervalTask(KanasService service, long millis) {
    this.service = service;
    this.millis = millis;
  }

  @Override
  public final void run() {
    KanasService service = this.service;
    long millis = this.millis;
    LogReporter reporter = service.logReporter;
    if (reporter.config.debugMode()) {
      // 忽略调试模式下的设置
      return;
    }
    // 修改延迟时间
    // 与当前设置相同则跳过，否则释放现在的任务并重新计划
    if (millis != reporter.reportIntervalMs) {
      reporter.reportIntervalMs = millis;
      // The old timer is disposed before the new one starts, so two periodic timers do not run
      // together.
      if (reporter.reportDisposable != null && !reporter.reportDisposable.isDisposed()) {
        reporter.reportDisposable.dispose();
      }
      reporter.startReporting(millis);
    }
  }
}
