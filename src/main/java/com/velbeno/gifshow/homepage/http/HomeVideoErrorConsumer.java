/*
 * Error hook that ignores the thrown value and calls onPageFailed on its HomeVideoPageList.
 */
package com.velbeno.gifshow.homepage.http;

import io.reactivex.functions.Consumer;

final class HomeVideoErrorConsumer implements Consumer {
  private final HomeVideoPageList page;

  HomeVideoErrorConsumer(HomeVideoPageList page) {
    this.page = page;
  }

  @Override
  public final void accept(Object value) {
    page.onPageFailed();
  }
}
