/*
 * Runs on the main thread when a download finishes. It sets state 2, so a dialog bound afterwards
 * offers install, and calls onComplete(true) on each progress listener so the view switches its
 * button to install. The dialog is then dismissed unless the update is forced.
 */
package com.velbeno.upgrade.impl;

import com.velbeno.upgrade.UpgradeCompletion;
import com.velbeno.upgrade.UpgradeDialog.ProgressListener;

final class DownloadFinishTask implements Runnable {

  private final UpgradeController.DownloadListenerImpl listener;

  DownloadFinishTask(UpgradeController.DownloadListenerImpl listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    UpgradeController.DownloadListenerImpl impl = listener;
    impl.controller.state = 2;
    for (ProgressListener listener : impl.controller.listeners) {
      listener.onComplete(true);
    }
    if (impl.controller.completion != null) {
      UpgradeCompletion completion = impl.controller.completion;
    }
    if (!impl.controller.dialogInfo.forceUpdate) {
      impl.controller.dismissDialog();
    }
  }
}
