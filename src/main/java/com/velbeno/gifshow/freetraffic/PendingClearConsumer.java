/*
 * Consumer that, on any value, sets the manager's activeRequest field to null and ignores the
 * value itself.
 */
package com.velbeno.gifshow.freetraffic;

import io.reactivex.functions.Consumer;

final class PendingClearConsumer implements Consumer {
  private final FreeTrafficManager manager;

  PendingClearConsumer(FreeTrafficManager manager) {
    this.manager = manager;
  }

  @Override
  public final void accept(Object obj) {
    this.manager.activeRequest = null;
  }
}
