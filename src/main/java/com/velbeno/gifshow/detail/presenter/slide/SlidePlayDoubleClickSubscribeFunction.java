/*
 * Subscribes the like presenter to its unlikeSubject, so each emission reaches a
 * SlidePlayLikeToggleConsumer that performs a double-tap like. It returns the Disposable so the
 * caller can end the subscription.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

final class SlidePlayDoubleClickSubscribeFunction implements Function<Void, Disposable> {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayDoubleClickSubscribeFunction(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Disposable apply(Void input) {
    SlidePlayPhotoLikePresenter presenter = this.presenter;
    // The Void input is ignored, and unlikeSubject must already be injected before this runs.
    return presenter.unlikeSubject.subscribe(new SlidePlayLikeToggleConsumer(presenter));
  }
}
