/*
 * Stateless Consumer singleton that ignores its value and drops FollowFeedPageList's shared
 * prefetch future once a prefetched page is emitted.
 */
package com.velbeno.gifshow.homepage.http;

import io.reactivex.functions.Consumer;

final class FollowFeedCacheClearConsumer implements Consumer {
  static final Consumer INSTANCE = new FollowFeedCacheClearConsumer();

  private FollowFeedCacheClearConsumer() {
  }

  @Override
  public final void accept(Object value) {
    FollowFeedPageList.resetFollowPrefetch();
  }
}
