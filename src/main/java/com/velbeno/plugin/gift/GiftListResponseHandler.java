/*
 * Runs on each fetchGiftList response. It stores the response on the instance and copies its
 * compose random gift into the shared cache. When the shared list is missing, or lacks any gift in
 * this response, it adopts this response and refetches the full list through loadGiftList. Images
 * for the response are cached in either case.
 */
package com.velbeno.plugin.gift;

import com.velbeno.gifshow.model.response.GiftListResponse;

import io.reactivex.functions.Consumer;

final class GiftListResponseHandler implements Consumer {
  private final GiftCache gifCache;

  GiftListResponseHandler(GiftCache gifCache) {
    this.gifCache = gifCache;
  }

  @Override
  public final void accept(Object object) {
    GiftCache cache = this.gifCache;
    GiftListResponse response = (GiftListResponse) object;
    cache.lastResponse = response;
    GiftCache.composeRandomGift = cache.lastResponse.getComposeRandomGift();
    if ((GiftCache.giftListResponse == null) || (!GiftCache.giftListResponse.getExpandedGiftListWithSubGift().containsAll(response.getExpandedGiftListWithSubGift()))) {
      GiftCache.giftListResponse = cache.lastResponse;
      GiftCache.loadGiftList();
    }
    GiftCache.cacheGiftImages(response);
  }
}
