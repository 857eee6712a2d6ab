/*
 * Used when player setup throws: hides the video view and placeholder and shows the image view in
 * their place.
 */
package com.velbeno.upgrade.impl;

import android.view.View;

final class ShowFallbackViewTask implements Runnable {

  private final UpgradeDialogView dialogView;

  ShowFallbackViewTask(UpgradeDialogView dialogView) {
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
