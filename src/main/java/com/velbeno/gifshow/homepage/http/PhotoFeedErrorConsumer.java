/*
 * Error hook that ignores the thrown value and calls onPageFailed on its PhotoFeedPageList.
 */
package com.velbeno.gifshow.homepage.http;

import io.reactivex.functions.Consumer;

final class PhotoFeedErrorConsumer implements Consumer {
  private final PhotoFeedPageList page;

  PhotoFeedErrorConsumer(PhotoFeedPageList page) {
    this.page = page;
  }

  @Override
  public final void accept(Object value) {
    page.onPageFailed();
  }
}
