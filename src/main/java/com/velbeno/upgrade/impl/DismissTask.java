/*
 * Main-thread task posted by dismissDialog that notifies the controller's dismiss listener.
 */
package com.velbeno.upgrade.impl;

final class DismissTask implements Runnable {

  private final UpgradeController controller;

  DismissTask(UpgradeController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    controller.dismissListener.onDismiss();
  }
}
