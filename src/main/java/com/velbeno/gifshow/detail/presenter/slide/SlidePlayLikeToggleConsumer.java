/*
 * Turns each emission from the presenter's unlikeSubject into a double-tap like on the presenter.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import io.reactivex.functions.Consumer;

final class SlidePlayLikeToggleConsumer implements Consumer {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayLikeToggleConsumer(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object o) {
    SlidePlayPhotoLikePresenter presenter = this.presenter;
    ((Boolean)o).booleanValue();
    // Every emission calls doubleTapLike whatever the Boolean's value is; a non-Boolean emission
    // throws ClassCastException before the call.
    presenter.doubleTapLike();
  }
}
