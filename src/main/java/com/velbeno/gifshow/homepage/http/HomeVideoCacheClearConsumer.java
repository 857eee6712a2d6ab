/*
 * Stateless Consumer singleton that clears HomeVideoPageList's prefetch future once a prefetched
 * page is emitted.
 */
package com.velbeno.gifshow.homepage.http;

import io.reactivex.functions.Consumer;

final class HomeVideoCacheClearConsumer implements Consumer {
  static final Consumer INSTANCE = new HomeVideoCacheClearConsumer();

  private HomeVideoCacheClearConsumer() {
  }

  @Override
  public final void accept(Object value) {
    HomeVideoPageList.clearPrefetch();
  }
}
