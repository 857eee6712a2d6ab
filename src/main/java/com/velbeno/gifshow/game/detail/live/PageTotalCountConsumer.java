/*
 * Used on the selected-tag path: copies each stream response's mTotalCount into the page list's
 * totalCount before the response reaches the pager.
 */
package com.velbeno.gifshow.game.detail.live;

import com.velbeno.gifshow.gamelive.api.response.GameDetailLiveFeedsResponse;

import io.reactivex.functions.Consumer;

final class PageTotalCountConsumer implements Consumer<GameDetailLiveFeedsResponse> {
  private final GameDetailLivePageList page;

  PageTotalCountConsumer(GameDetailLivePageList page) {
    this.page = page;
  }

  @Override
  public final void accept(GameDetailLiveFeedsResponse response) {
    this.page.totalCount = response.mTotalCount;
  }
}
