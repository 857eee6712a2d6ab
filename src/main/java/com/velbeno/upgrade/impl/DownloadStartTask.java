/*
 * Main-thread task posted when a download starts; for an optional update it dismisses the dialog,
 * while a forced dialog stays up to show progress.
 */
package com.velbeno.upgrade.impl;

final class DownloadStartTask implements Runnable {

  private final UpgradeController.DownloadListenerImpl listener;

  DownloadStartTask(UpgradeController.DownloadListenerImpl listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    UpgradeController.DownloadListenerImpl impl = listener;
    if (!impl.controller.dialogInfo.forceUpdate) {
      impl.controller.dismissDialog();
    }
  }
}
