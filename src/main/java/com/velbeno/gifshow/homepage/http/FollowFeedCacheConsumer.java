/*
 * Saves each follow-feed response in CacheManager under the page list's cache key. The entry
 * expires 31536000000 ms (365 days) after the current wall-clock time. The value must be a
 * HomeFeedResponse.
 */
package com.velbeno.gifshow.homepage.http;

import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.model.response.HomeFeedResponse;

import io.reactivex.functions.Consumer;

final class FollowFeedCacheConsumer implements Consumer {
  private final FollowFeedPageList page;

  FollowFeedCacheConsumer(FollowFeedPageList page) {
    this.page = page;
  }

  @Override
  public final void accept(Object value) {
    CacheManager.getInstance().put(page.getCacheKey(), (HomeFeedResponse) value, HomeFeedResponse.class, System.currentTimeMillis() + 31536000000L);
  }
}
