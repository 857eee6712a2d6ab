/*
 * Stateless Consumer singleton that ignores its value and nulls FollowFeedPageList's prefetch
 * future when that future fails.
 */
package com.velbeno.gifshow.homepage.http;

import io.reactivex.functions.Consumer;

final class FollowFeedPrefetchClearConsumer implements Consumer {
  static final Consumer INSTANCE = new FollowFeedPrefetchClearConsumer();

  private FollowFeedPrefetchClearConsumer() {
  }

  @Override
  public final void accept(Object value) {
    FollowFeedPageList.clearFollowPrefetch();
  }
}
