/*
 * Receives the SnapshotConfig from the startup upload and posts a ConfigUpdater to the Kanas
 * handler, so the config is applied on that handler's thread.
 */
package com.kwai.kanas;

import com.kwai.kanas.upload.StartupUploader;
import com.kwai.kanas.config.model.SnapshotConfig;

final class ResultListener implements StartupUploader.StartupListener {
  private final Kanas kanas;

  ResultListener(Kanas kanas) {
    this.kanas = kanas;
  }

  @Override
  public final void onStartupResult(SnapshotConfig config) {
    Kanas kanas = this.kanas;
    kanas.handler.post(new ConfigUpdater(kanas, config));
  }
}
