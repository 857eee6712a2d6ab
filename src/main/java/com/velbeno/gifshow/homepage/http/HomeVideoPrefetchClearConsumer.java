/*
 * Stateless Consumer singleton that nulls HomeVideoPageList's prefetch future when that future
 * fails.
 */
package com.velbeno.gifshow.homepage.http;

import io.reactivex.functions.Consumer;

final class HomeVideoPrefetchClearConsumer implements Consumer {
  static final Consumer INSTANCE = new HomeVideoPrefetchClearConsumer();

  private HomeVideoPrefetchClearConsumer() {
  }

  @Override
  public final void accept(Object value) {
    HomeVideoPageList.clearPrefetchTask();
  }
}
