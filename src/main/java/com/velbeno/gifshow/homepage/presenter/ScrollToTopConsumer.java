/*
 * Smooth-scrolls the FeedAutoPlayPresenter's RecyclerView back to adapter position 0 whenever its
 * stream emits, ignoring the emitted value.
 */
package com.velbeno.gifshow.homepage.presenter;

import io.reactivex.functions.Consumer;

final class ScrollToTopConsumer implements Consumer {
  private final FeedAutoPlayPresenter presenter;

  ScrollToTopConsumer(FeedAutoPlayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object object) {
    presenter.mRecyclerView.smoothScrollToPosition(0);
  }
}
