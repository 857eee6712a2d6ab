/*
 * Consumer that, on any value, first resets the manager's retry state and then sets its
 * activeRequest field to null, ignoring the value.
 */
package com.velbeno.gifshow.freetraffic;

import io.reactivex.functions.Consumer;

final class RetryClearConsumer implements Consumer {
  private final FreeTrafficManager manager;

  RetryClearConsumer(FreeTrafficManager manager) {
    this.manager = manager;
  }

  @Override
  public final void accept(Object obj) {
    FreeTrafficManager freeTrafficManager = this.manager;
    freeTrafficManager.resetRetryState();
    freeTrafficManager.activeRequest = null;
  }
}
