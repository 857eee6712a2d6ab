package com.velbeno.gifshow.detail.presenter.slide;

import com.google.common.base.Function;

final class SlidePlayScreenSubscribeFunction implements Function {
  private final SlidePlayScreenPresenter presenter;

  SlidePlayScreenSubscribeFunction(SlidePlayScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object apply(Object input) {
    SlidePlayScreenPresenter presenter = this.presenter;
    return presenter.screenVisibleSubject.subscribe(new SlidePlayScreenVisibilityConsumer(presenter));
  }
}
