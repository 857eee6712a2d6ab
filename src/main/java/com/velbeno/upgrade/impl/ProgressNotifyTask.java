/*
 * Carries one reported download percent to the main thread and hands it to every registered
 * progress listener.
 */
package com.velbeno.upgrade.impl;

import com.velbeno.upgrade.UpgradeCompletion;
import com.velbeno.upgrade.UpgradeDialog.ProgressListener;

final class ProgressNotifyTask implements Runnable {

  private final UpgradeController.DownloadListenerImpl listener;
  /**
   * Captured when the task is created, so each posted task delivers the percent reported at that
   * moment, e.g. 37 then 38.
   */
  private final int progress;

  ProgressNotifyTask(UpgradeController.DownloadListenerImpl listener, int progress) {
    this.listener = listener;
    this.progress = progress;
  }

  @Override
  public final void run() {
    UpgradeController.DownloadListenerImpl impl = listener;
    int progress = this.progress;
    for (ProgressListener listener : impl.controller.listeners) {
      listener.onProgress(progress);
    }
    if (impl.controller.completion != null) {
      UpgradeCompletion completion = impl.controller.completion;
    }
  }

}
