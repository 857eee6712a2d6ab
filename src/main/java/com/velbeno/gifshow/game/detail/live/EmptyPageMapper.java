/*
 * Stateless singleton used in flatMap to replace a game-tag response with one empty feed response.
 */
package com.velbeno.gifshow.game.detail.live;

import io.reactivex.functions.Function;

final class EmptyPageMapper implements Function {
  static final Function INSTANCE = new EmptyPageMapper();

  private EmptyPageMapper() {
  }

  @Override
  public Object apply(Object response) {
    return GameDetailLivePageList.emptyFeeds();
  }
}
