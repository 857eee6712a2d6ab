/*
 * Subscribes a SlidePlayScreenVisibilityConsumer to the screen presenter's screenVisibleSubject
 * and returns the Disposable, so the caller can stop receiving screen-visibility events.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

final class SlidePlayScreenSubscribeFunction implements Function<Void, Disposable> {
  private final SlidePlayScreenPresenter presenter;

  SlidePlayScreenSubscribeFunction(SlidePlayScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Disposable apply(Void input) {
    SlidePlayScreenPresenter presenter = this.presenter;
    // The Void input is ignored, and screenVisibleSubject must be set before apply runs.
    return presenter.screenVisibleSubject.subscribe(new SlidePlayScreenVisibilityConsumer(presenter));
  }
}
