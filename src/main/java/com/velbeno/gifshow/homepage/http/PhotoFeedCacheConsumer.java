/*
 * Saves each follow-photo response in CacheManager under the page list's "home_feed_list_6_photo"
 * key, expiring 31536000000 ms (365 days) after the current wall-clock time. The value must be a
 * HomeFeedResponse.
 */
package com.velbeno.gifshow.homepage.http;

import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.model.response.HomeFeedResponse;

import io.reactivex.functions.Consumer;

final class PhotoFeedCacheConsumer implements Consumer {
  private final PhotoFeedPageList page;

  PhotoFeedCacheConsumer(PhotoFeedPageList page) {
    this.page = page;
  }

  @Override
  public final void accept(Object value) {
    HomeFeedResponse homeFeedResponse = (HomeFeedResponse) value;
    CacheManager instance = CacheManager.getInstance();
    String cacheKey = page.getCacheKey();
    instance.put(cacheKey, homeFeedResponse, HomeFeedResponse.class, System.currentTimeMillis() + 31536000000L);
  }
}
