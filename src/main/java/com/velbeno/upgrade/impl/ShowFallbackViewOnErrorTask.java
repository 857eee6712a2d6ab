/*
 * Used after a MediaPlayer error: on the UI thread it hides the video and its placeholder and
 * shows the static image instead.
 */
package com.velbeno.upgrade.impl;

import android.view.View;

final class ShowFallbackViewOnErrorTask implements Runnable {

  private final UpgradeDialogView dialogView;

  ShowFallbackViewOnErrorTask(UpgradeDialogView dialogView) {
    this.dialogView = dialogView;
  }

  @Override
  public final void run() {
    UpgradeDialogView view = dialogView;
    view.videoView.setVisibility(View.GONE);
    view.placeHolder.setVisibility(View.GONE);
    view.imageView.setVisibility(View.VISIBLE);
  }


}
