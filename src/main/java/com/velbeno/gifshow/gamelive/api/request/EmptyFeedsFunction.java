/*
 * Shared stateless function that discards its input and returns HomeFeedsList.emptyFeeds(), a
 * stream of one blank HomeLiveFeedsResponse.
 */
package com.velbeno.gifshow.gamelive.api.request;

import io.reactivex.functions.Function;

final class EmptyFeedsFunction
        implements Function {
  static final Function INSTANCE = new EmptyFeedsFunction();

  private EmptyFeedsFunction() {}

  @Override
  public final Object apply(Object obj) {
    return HomeFeedsList.emptyFeeds();
  }

}
