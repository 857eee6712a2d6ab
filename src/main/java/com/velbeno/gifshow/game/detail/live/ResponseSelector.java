/*
 * Zip combiner for the untagged path. The first argument is the empty response mapped from the tag
 * request, so it returns the second argument, the stream response, as the page.
 */
package com.velbeno.gifshow.game.detail.live;

import com.velbeno.gifshow.gamelive.api.response.GameDetailLiveFeedsResponse;

import io.reactivex.functions.BiFunction;

final class ResponseSelector implements BiFunction {
  static final BiFunction INSTANCE = new ResponseSelector();

  private ResponseSelector() {
  }

  @Override
  public final Object apply(Object gameDetailLiveFeedsResponse, Object gameDetailLiveFeedsResponse2) {
    return GameDetailLivePageList.passThrough((GameDetailLiveFeedsResponse) gameDetailLiveFeedsResponse2);
  }
}
