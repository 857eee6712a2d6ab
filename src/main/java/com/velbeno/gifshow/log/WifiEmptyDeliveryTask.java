/*
 * Gives the listener a null result when WifiScanTask found no networks; a null listener is
 * skipped.
 */
package com.velbeno.gifshow.log;

import com.velbeno.gifshow.log.stat.StatCallback;

final class WifiEmptyDeliveryTask implements Runnable {

  private final StatCallback.Listener callback;

  WifiEmptyDeliveryTask(StatCallback.Listener callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    final StatCallback.Listener callback = this.callback;
    if (callback != null) {
      callback.onResult(null);
    }
  }
}
