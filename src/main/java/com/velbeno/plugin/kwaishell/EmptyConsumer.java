/*
 * A shared no-op consumer, used as the balance refresh's error handler so failures are dropped
 * without effect.
 */
package com.velbeno.plugin.kwaishell;

import io.reactivex.functions.Consumer;

final class EmptyConsumer implements Consumer {

  private EmptyConsumer() { }

  @Override
  public final void accept(Object throwable) { }

  static final Consumer instance = new EmptyConsumer();

}
