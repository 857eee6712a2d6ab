/*
 * Starts the startup uploader, initialises EventReporter with the app context, then schedules the
 * heartbeat using the request period that EventReporter reports.
 */
package com.kwai.kanas;

import com.kwai.kanas.report.EventReporter;

final class StartupRunnable implements Runnable {
  private final Kanas kanas;

  StartupRunnable(Kanas kanas) {
    this.kanas = kanas;
  }

  @Override
  public final void run() {
    Kanas kanas = this.kanas;
    kanas.startupUploader.start();
    EventReporter.init(kanas.context);
    kanas.scheduleHeartBeat(EventReporter.getRequestPeriod(),
        true);
  }
}
