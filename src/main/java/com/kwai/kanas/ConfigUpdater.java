/*
 * Applies a SnapshotConfig delivered after startup. A positive usage snapshot interval replaces
 * the config's save interval and starts the usage timer; then the heartbeat switch and period are
 * stored, and the heartbeat is either cancelled or scheduled again.
 */
package com.kwai.kanas;

import com.kwai.kanas.config.model.SnapshotConfig;
import com.kwai.kanas.report.EventReporter;

final class ConfigUpdater implements Runnable {
  private final Kanas kanas;
  private final SnapshotConfig config;

  ConfigUpdater(Kanas kanas, SnapshotConfig config) {
    this.kanas = kanas;
    this.config = config;
  }

  @Override
  public final void run() {
    Kanas kanas = this.kanas;
    SnapshotConfig config = this.config;
    if (config.appUsageSnapshotInterval > 0) {
      kanas.config = kanas.config.toBuilder().appUsageSaveInterval(config.appUsageSnapshotInterval).build();
      kanas.lifecycleCallbacks.startUsageTimer();
    }

    // A null next period falls back to the current request period, so the stored period stays as
    // it was.
    EventReporter.updateHeartBeat(kanas.context, config.enableHeartBeat,
        config.nextRequestPeriodInMs == null ? EventReporter.getRequestPeriod() :
            config.nextRequestPeriodInMs);

    if (!config.enableHeartBeat) {
      // cancel the scheduled heartbeat
      kanas.handler.removeMessages(3);
    } else {
      kanas.scheduleHeartBeat(EventReporter.getRequestPeriod(), true);
    }
  }
}
