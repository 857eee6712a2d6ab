/*
 * Hands a built WiFiStatEvent to a StatCallback.Listener; WifiScanTask posts it when the scan
 * found at least one network, and a null listener is skipped.
 */
package com.velbeno.gifshow.log;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.log.stat.StatCallback;

final class WifiStatDeliveryTask implements Runnable {

  private final StatCallback.Listener callback;
  private final ClientStat.WiFiStatEvent event;

  WifiStatDeliveryTask(StatCallback.Listener callback, ClientStat.WiFiStatEvent event) {
    this.callback = callback;
    this.event = event;
  }

  @Override
  public void run() {
    final StatCallback.Listener callback = this.callback;
    final ClientStat.WiFiStatEvent event = this.event;
    if (callback != null) {
      callback.onResult(event);
    }
  }
}
