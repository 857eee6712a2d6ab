/*
 * Stateless Consumer singleton whose accept ignores its value and calls
 * LiveStreamFeedPageList.doNothing.
 */
package com.velbeno.gifshow.homepage.http;

import io.reactivex.functions.Consumer;

final class LiveStreamResetConsumer implements Consumer {
  static final Consumer INSTANCE = new LiveStreamResetConsumer();

  private LiveStreamResetConsumer() {
  }

  @Override
  public final void accept(Object value) {
    LiveStreamFeedPageList.doNothing();
  }
}
