/*
 * Runs on the main thread after a cancelled download. It resets the controller to state 0 (idle)
 * and reports failure to every progress listener. It dismisses the dialog unless the update is
 * forced.
 */
package com.velbeno.upgrade.impl;

import com.velbeno.upgrade.UpgradeDialog.ProgressListener;

final class DownloadCancelTask implements Runnable {

  private final UpgradeController.DownloadListenerImpl listener;

  DownloadCancelTask(UpgradeController.DownloadListenerImpl listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    UpgradeController.DownloadListenerImpl impl = listener;
    impl.controller.state = 0;
    for (ProgressListener listener : impl.controller.listeners) {
      listener.onComplete(false);
    }
    if (!impl.controller.dialogInfo.forceUpdate) {
      impl.controller.dismissDialog();
    }
  }
}
