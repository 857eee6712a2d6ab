/*
 * Used on the untagged path, on the stream request that is zipped with the tag request: stores
 * each stream response's mTotalCount as the page list's totalCount.
 */
package com.velbeno.gifshow.game.detail.live;

import com.velbeno.gifshow.gamelive.api.response.GameDetailLiveFeedsResponse;

import io.reactivex.functions.Consumer;

final class RefreshTotalCountConsumer implements Consumer<GameDetailLiveFeedsResponse> {
  private final GameDetailLivePageList page;

  RefreshTotalCountConsumer(GameDetailLivePageList page) {
    this.page = page;
  }

  @Override
  public final void accept(GameDetailLiveFeedsResponse response) {
    this.page.totalCount = response.mTotalCount;
  }
}
