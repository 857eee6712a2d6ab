/*
 * Clears the manager's stored key stream on failure, so the next getKeyObservable call sends fresh
 * requests.
 */
package com.velbeno.plugin.payment;

import io.reactivex.functions.Consumer;

final class PayKeyErrorHandler implements Consumer<Throwable> {
  private final PayKeyManager keyManager;

  PayKeyErrorHandler(PayKeyManager manager) {
    this.keyManager = manager;
  }

  @Override
  public final void accept(Throwable throwable) {
    this.keyManager.keyObservable = null;
  }
}
