/*
 * Error hook that ignores the thrown value and calls the page list's onPageFailed, which closes
 * the load's tracker.
 */
package com.velbeno.gifshow.homepage.http;

import io.reactivex.functions.Consumer;

final class FollowFeedErrorConsumer implements Consumer {
  private final FollowFeedPageList page;

  FollowFeedErrorConsumer(FollowFeedPageList page) {
    this.page = page;
  }

  @Override
  public final void accept(Object value) {
    page.onPageFailed();
  }
}
