/*
 * A shared, stateless RxJava consumer whose accept ignores every value, for subscriptions that
 * need no handler.
 */
package com.velbeno.gifshow.profile.presenter;

import io.reactivex.functions.Consumer;

final class EmptyConsumer implements Consumer {
  static final Consumer INSTANCE = new EmptyConsumer();

  private EmptyConsumer() {}

  @Override
  public final void accept(Object o) {

  }
}
